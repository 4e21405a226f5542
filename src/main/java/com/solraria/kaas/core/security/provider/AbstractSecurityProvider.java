package com.solraria.kaas.core.security.provider;

import com.solraria.kaas.core.security.SecurityController;

/**
 * Base of the security controller that SecurityFactory builds.
 */
abstract class AbstractSecurityProvider implements SecurityController {
}
