/*
 * Holds concessions settings and turns a comma-separated string of known concessions into a list.
 */
package via.driver.network.response.config.features

import app.common.StringHelper
import via.driver.model.BaseModel

data class Concessions(
    val useDefaultIconForUnknownConcessions: Boolean = true,
    val summarySection: SummarySection = SummarySection(),
    val knownConcessionsList: String = ""
) : BaseModel() {

    /**
     * Splits on commas after StringHelper.removeWhitespace; an empty string gives one empty entry,
     * not an empty list.
     */
    fun knownConcessionsAsList(): List<String> = StringHelper.removeWhitespace(knownConcessionsList)!!.split(",")
}
