/*
 * Turns a Gson JSON element into a ConnectionStatus, accepting a bare value, a flat object, or an
 * object whose "status" field is itself an object. The is_online and message fields are read from
 * the root first and taken from a nested status object only when the root lacks them or holds JSON
 * null. isOnline falls back to comparing the status string with "online".
 */
package com.meltario.customer.data.repository

import com.meltario.customer.data.model.ConnectionStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class ConnectionStatusDeserializer : JsonDeserializer<ConnectionStatus> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConnectionStatus {
        if (!json.isJsonObject) {
            // A primitive is taken as the status string; anything else counts as "online"
            val status = if (json.isJsonPrimitive) json.asString else "online"
            // Example: the JSON string "offline" gives status "offline" and isOnline false, while
            // a JSON array or JSON null gives "online" and true.
            return ConnectionStatus(
                status = status,
                isOnline = status == "online",
                message = null,
                ipAddress = null,
                onuModel = null,
                onuSn = null,
                opticalPower = null
            )
        }

        val jsonObject = json.asJsonObject
        
        // 1. Try to get values from the object root
        val statusElement = jsonObject.get("status")
        // JSON null becomes Kotlin null here so that step 2 can still fill the value from a nested
        // status object.
        var isOnlineValue = jsonObject.get("is_online")?.let { 
            if (it.isJsonNull) null else it.asBoolean 
        }
        var messageValue = jsonObject.get("message")?.let {
            if (it.isJsonNull) null else it.asString
        }

        // 2. Check if 'status' might itself be an object with more info
        val statusString: String? = when {
            // A missing or null status, or an array, yields a null status string, and then
            // isOnline is false unless is_online was given.
            statusElement == null || statusElement.isJsonNull -> null
            statusElement.isJsonPrimitive -> statusElement.asString
            statusElement.isJsonObject -> {
                val statusObject = statusElement.asJsonObject
                // If we found an object, try to extract values from it if not already found
                if (isOnlineValue == null) {
                    isOnlineValue = statusObject.get("is_online")?.let { 
                        if (it.isJsonNull) null else it.asBoolean 
                    }
                }
                if (messageValue == null) {
                    messageValue = statusObject.get("message")?.let {
                        if (it.isJsonNull) null else it.asString
                    }
                }
                // The nested object's own "status" becomes the status string, or null when it is
                // absent.
                statusObject.get("status")?.let {
                    if (it.isJsonNull) null else it.asString
                }
            }
            else -> null
        }

        // 3. Logic for isOnline: explicit values take priority
        val finalIsOnline = isOnlineValue ?: (statusString == "online")

        // Example: {"status":{"status":"online"},"is_online":false} gives status "online" but
        // isOnline false, because the root flag wins. The device fields are read only from the
        // root.
        return ConnectionStatus(
            status = statusString,
            isOnline = finalIsOnline,
            message = messageValue,
            ipAddress = jsonObject.get("ip_address")?.let { if (it.isJsonNull) null else it.asString },
            onuModel = jsonObject.get("onu_model")?.let { if (it.isJsonNull) null else it.asString },
            onuSn = jsonObject.get("onu_sn")?.let { if (it.isJsonNull) null else it.asString },
            opticalPower = jsonObject.get("optical_power")?.let { if (it.isJsonNull) null else it.asString }
        )
    }
}
