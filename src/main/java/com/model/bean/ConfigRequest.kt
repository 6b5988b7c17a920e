package com.model.bean

/** The body of getConfig: which config, for which app and channel. */
class ConfigRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
