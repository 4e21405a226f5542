/*
 * Reasons a break wait can be completed with, sent as completionReason.
 */
package via.driver.v2.network.plan

enum class UpdateBreakWaitReason {
    DONE,
    SKIPPED
}
