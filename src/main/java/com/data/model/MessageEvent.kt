package com.data.model

/** Posted on EventBus when the app scan's result is left. */
class MessageEvent
