/*
 * String-keyed bag that a caller fills with putData and a DialogBuilder reads back while building
 * the requested dialog; putting a key again overwrites its value.
 */
package com.loremsolutions.utils.dialog.dialog_builder.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Datos que acompañan el pedido de un dialog, por clave.
 */
public class DialogData {

    private Map<String, Object> data = new HashMap<String, Object>();

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    /**
     * @return el valor de key, o defaultValue si no hay ninguno.
     */
    public Object getData(String key, Object defaultValue) {
        // Uses containsKey, not a null check, so a key stored with null returns null rather than
        // defaultValue.
        return data.containsKey(key) ? data.get(key) : defaultValue;
    }
}
