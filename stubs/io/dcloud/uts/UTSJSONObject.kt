// Stand-in for the app runtime's UTSJSONObject, written from what this project calls: results are
// `object : UTSJSONObject() { var code = ... }`, so it reads its own fields by name and prints them as JSON.
package io.dcloud.uts

open class UTSJSONObject {
    operator fun get(key: String): Any? = fields()[key]

    private fun fields(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        var type: Class<*>? = javaClass
        while (type != null && type != UTSJSONObject::class.java) {
            for (field in type.declaredFields) {
                if (field.isSynthetic || java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                map.putIfAbsent(field.name, field.get(this))
            }
            type = type.superclass
        }
        return map
    }

    override fun toString(): String = fields().entries.joinToString(",", "{", "}") { "${json(it.key)}:${json(it.value)}" }

    private fun json(value: Any?): String = when (value) {
        null, is Number, is Boolean, is UTSJSONObject -> value.toString()
        is Collection<*> -> value.joinToString(",", "[", "]") { json(it) }
        else -> "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\""
    }
}
