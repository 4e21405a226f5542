/*
 * Extends the base feature toggle with a mutable web view URL for map issue reporting.
 */
package via.driver.network.response.config.features

class ReportMapIssue : BaseFeatureToggle(){
    var webviewUrl: String = ""
}
