/*
 * Text for a titled screen: singleLineTitle drops newlines, so "A\nB" becomes "AB".
 */
package app.core

import via.driver.model.BaseModel

data class UIData(
    val title: String,
    val subtitle: String,
    val buttonText: String
) : BaseModel() {

    val singleLineTitle: String
        get() = title.replace("\n", "")

}
