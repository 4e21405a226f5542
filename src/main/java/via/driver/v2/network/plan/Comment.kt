/*
 * Holds one comment's uuid and text, its creation time and a nullable modification time.
 */
package via.driver.v2.network.plan

import via.driver.model.BaseModel

data class Comment(
    val uuid: String,
    val content: String,
    val createdAt: Long,
    val modifiedAt: Long?,
) : BaseModel()
