package com.model.bean

/** A user's feedback and how to reach them. */
class FeedbackRequest(val content: String, val contact: String)
