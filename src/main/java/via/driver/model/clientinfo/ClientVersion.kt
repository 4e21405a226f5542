package via.driver.model.clientinfo

import via.driver.model.BaseModel

/**
 * The app's version as sent in the client spec: the version name and the version code.
 */
class ClientVersion(val majorVersion: String,
                    val minorVersion: String) : BaseModel()
