package com.privario.nsapi

/**
 * Primary environment denoting which cloud environment the API is being initialized in.
 *
 * @param name is the name of the environment, used in [toString]
 */
sealed class NsApiEnvironment(
  val name: String,
  val baseUrl: String) {

  /**
   * Each named environment is a singleton. Custom, being internal, is the only way to supply
   * another base URL.
   */
  object DEV : NsApiEnvironment(
    "DEV",
    "https://dev.service.example/"
  )

  object SIT : NsApiEnvironment(
    "SIT",
    "https://sit.service.example/"
  )

  object UAT : NsApiEnvironment(
    "UAT",
    "https://uat.service.example/"
  )

  object PROD : NsApiEnvironment(
    "PROD",
    "https://service.example/"
  )

  object CN_UAT : NsApiEnvironment(
    "CN-UAT",
    "https://uat.cn.service.example/"
  )

  object CN_PROD : NsApiEnvironment(
    "CN-PROD",
    "https://cn.service.example/"
  )

  /**
   * Custom environment with an arbitrary name and base URL.
   */
  internal class Custom(
    name: String,
    url: String
  ) : NsApiEnvironment(name, url)

  /**
   * Named environments print only their name. Custom also prints its base URL, since an arbitrary
   * name alone doesn't show where calls go.
   */
  override fun toString(): String = when (this) {
    is Custom -> "$name [$baseUrl]"
    else -> name
  }
}
