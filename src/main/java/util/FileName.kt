package util

/** The last segment of a path: the file name, or null for a null path. */
fun String?.fileName(): String? = this?.substringAfterLast('/')
