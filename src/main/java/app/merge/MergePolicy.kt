/*
 * Three merge choices: MergeIfPossible, ClearHistory and NeverMerge, with no behavior attached
 * here.
 */
package app.merge

enum class MergePolicy {
    MergeIfPossible,
    ClearHistory,
    NeverMerge,
}
