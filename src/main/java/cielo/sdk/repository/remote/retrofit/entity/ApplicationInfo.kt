package cielo.sdk.repository.remote.retrofit.entity

import java.util.Date

/**
 * The application details.
 */
internal data class ApplicationInfo(var clientId: String,
                                    val accessToken: String,
                                    val owner: String,
                                    val status: String,
                                    val creationDate: Date)
