package common.network.api

/** status 1: the config is published. */
class ConfigResponse(val code: Int, val data: Config?) {

    class Config(val status: Int, val configValue: String?)
}

class FeedbackResponse(val code: Int, val msg: String?)
