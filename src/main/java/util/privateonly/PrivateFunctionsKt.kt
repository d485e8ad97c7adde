package util.privateonly

/**
 * Always throws UnsupportedOperationException with the message "This function can only be used privately"
 */
private fun monitorEnter(monitor: Any): Unit =
    throw UnsupportedOperationException("This function can only be used privately")

/**
 * Always throws UnsupportedOperationException with the message "This function can only be used privately"
 */
private fun monitorExit(monitor: Any): Unit =
    throw UnsupportedOperationException("This function can only be used privately")
