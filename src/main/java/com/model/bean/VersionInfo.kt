package com.model.bean

/** The latest published version: the configValue of the config "version_message_info". */
class VersionInfo(val versionId: String?, val versionBody: String?, val downloadUrl: String?, val mustUpdate: Boolean?)
