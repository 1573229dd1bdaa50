/*
 * Builds the app-wide CompositionRoot in onCreate, passing the database singleton, which the lazy
 * delegate first fetches at that moment, before the superclass call.
 */
package com.fenletec.bridge.common

import android.app.Application
import com.fenletec.bridge.common.dependencyinjection.CompositionRoot
import com.fenletec.bridge.models.database.UserDetailsDatabase

class CustomApplication: Application() {
    lateinit var compositionRoot : CompositionRoot

    private val mDatabase : UserDetailsDatabase by lazy {
        UserDetailsDatabase.getInstance(this)
    }

    override fun onCreate() {
        compositionRoot = CompositionRoot(mDatabase)
        super.onCreate()
    }
}
