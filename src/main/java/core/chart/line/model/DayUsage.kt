package core.chart.line.model

import java.math.BigDecimal

/** One point of the line chart: the day's [label], its [value] and the [text] shown above it. */
class DayUsage(val label: String, val value: BigDecimal, val text: String)
