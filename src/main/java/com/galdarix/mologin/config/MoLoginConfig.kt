/*
 * Holds one process-wide environment name, set by init; isProd is true only when it equals "prod",
 * ignoring case.
 */
package com.galdarix.mologin.config

class MoLoginConfig {
    companion object {
        @JvmStatic
        var environment = ""

        @JvmStatic
        fun isProd(): Boolean {
            return "prod".equals(environment, ignoreCase = true)
        }

        @JvmStatic
        fun init(environment: String) {
            this.environment = environment
        }
    }
}
