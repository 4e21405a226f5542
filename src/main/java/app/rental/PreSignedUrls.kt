package app.rental

/**
 * The upload targets of one inspection, keyed by lowercase wheel name (see InspectionUrlsMapper).
 */
data class PreSignedUrls(val urls: Map<String, PreSignedUrlData>)
