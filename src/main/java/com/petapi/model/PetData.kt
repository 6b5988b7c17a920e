package com.petapi.model

/** One pet of the pet API. */
class PetData(
    val name: String,
    val englishname: String?,
    val price: String?,
    val lifetime: String?,
    val character: String?,
    val feed: String?
)

/** An answer of the pet API: status 0 is ok, else [msg] says why. */
class PetResponse<T>(val status: Int, val msg: String?, val result: T?)

/** One page of the pets of a kind, [total] of them in all. */
class PetPage(val page: Int, val total: Int, val list: List<PetData>?)
