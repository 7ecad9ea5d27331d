/*
 * Stores and reads single typed values in the context's preferences DataStore. save picks a
 * String, Boolean, Long or Int key from the value's runtime type and writes it in its own edit
 * transaction. Each getter builds a key of its type and reads the first snapshot of the data flow.
 * A value should be read back with the getter matching the type it was saved as.
 */
package com.garvatix.somalienglish.translator_utils

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class DataPreferenceUtils(val context: Context) {

    suspend fun save(key: String, value: Any?) {
        // A null value is stored as an empty string
        if (value == null) {
            val dataStoreKey = stringPreferencesKey(key)
            context.dataStore.edit { preference ->
                preference[dataStoreKey] = ""
            }
            return
        }
        // Values of any other type, such as Double, match none of the branches and are not
        // written.
        if (value is String) {
            val dataStoreKey = stringPreferencesKey(key)
            context.dataStore.edit { preference ->
                preference[dataStoreKey] = value
            }
        } else if (value is Boolean) {
            val dataStoreKey = booleanPreferencesKey(key)
            context.dataStore.edit { preference ->
                preference[dataStoreKey] = value
            }
        } else if (value is Long) {
            val dataStoreKey = longPreferencesKey(key)
            context.dataStore.edit { preference ->
                preference[dataStoreKey] = value
            }
        } else if (value is Int) {
            val dataStoreKey = intPreferencesKey(key)
            context.dataStore.edit { preference ->
                preference[dataStoreKey] = value
            }
        }
    }

    suspend fun getStringValue(key: String): String? {
        val dataStoreKey = stringPreferencesKey(key)
        // first() suspends until one snapshot is available and then stops collecting, so later
        // changes are not seen by this call.
        val preferences = context.dataStore.data.first()
        return preferences[dataStoreKey]
    }
    suspend fun getCityName(): String {
        val dataStoreKey = stringPreferencesKey("city")
        val preferences = context.dataStore.data.first()
        // An absent "city" key yields the fixed default rather than null, while an empty string
        // stored through save(null) is returned as it is.
        return preferences[dataStoreKey] ?: "Toshkent"
    }

    suspend fun getFileName(): String {
        val dataStoreKey = stringPreferencesKey("file")
        val preferences = context.dataStore.data.first()
        return preferences[dataStoreKey] ?: "prayertime_tashkent.json"
    }

    suspend fun getBooleanValue(key: String): Boolean {
        val dataStoreKey = booleanPreferencesKey(key)
        val preferences = context.dataStore.data.first()
        // Absent keys read as false, so a missing flag and a saved false look the same.
        return preferences[dataStoreKey] ?: false
    }

    suspend fun getLongValue(key: String): Long? {
        val dataStoreKey = longPreferencesKey(key)
        val preferences = context.dataStore.data.first()
        return preferences[dataStoreKey]
    }

    suspend fun getIntValue(key: String): Int? {
        val dataStoreKey = intPreferencesKey(key)
        val preferences = context.dataStore.data.first()
        return preferences[dataStoreKey]
    }

    suspend fun clearDataStore() {
        // Removes every key in this DataStore, not only keys written through this class.
        context.dataStore.edit { preference ->
            preference.clear()
        }
    }
}
