// Stand-in part of Cloud Firestore (no Firebase artifact is served): how the store holds values, and
// the mapping between model classes and documents. Written from the app's callers.
//
// Stored values: null, Boolean, Long, Double, String, Timestamp, ArrayList and HashMap<String, Any?>.
// Written Int/Short/Byte become Long, Float becomes Double, Date becomes Timestamp, an enum its name,
// any other object a map of its bean properties (public getX()/isX(); the name from @PropertyName,
// else the getter name without its prefix, leading capitals lowered; @Exclude skips one; a null
// @ServerTimestamp property becomes the server time). toObject fills a class through its no-argument
// constructor and its setters, converting numbers to the property's type and Timestamp to Date.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Encodes written values, resolves them into stored maps, orders values and maps documents to
 * objects, with a few differences from Firestore. Only getter and setter methods are mapped here,
 * not public fields as Firestore also maps. A stored property with no setter is skipped silently,
 * where Firestore logs a warning.
 */
internal object Values {

    /**
     * An Array becomes a list here, where Firestore rejects arrays and asks for a List. A
     * FieldValue inside a list is stored unresolved here, where Firestore rejects it.
     */
    fun encode(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Timestamp, is FieldValue -> value
        is Int, is Long, is Short, is Byte -> (value as Number).toLong()
        is Number -> value.toDouble()
        is Date -> Timestamp(value)
        is Map<*, *> -> HashMap<String, Any?>().also { map ->
            for ((k, v) in value) map[k as String] = encode(v)
        }
        is Collection<*> -> value.mapTo(ArrayList()) { encode(it) }
        is Array<*> -> value.mapTo(ArrayList()) { encode(it) }
        is Enum<*> -> value.name
        else -> HashMap<String, Any?>().also { map ->
            for (p in beanOf(value.javaClass).getters) {
                val v = p.method.invoke(value)
                map[p.name] = if (v == null && p.serverTimestamp) FieldValue.serverTimestamp() else encode(v)
            }
        }
    }

    /** Encodes the data of a set() or add(): it must come out as a map. */
    @Suppress("UNCHECKED_CAST")
    fun encodeDocument(data: Any): HashMap<String, Any?> =
        encode(data) as? HashMap<String, Any?>
            ?: throw IllegalArgumentException("Invalid data: a document must be a map or an object")

    /** Writes [value] under [key], resolving FieldValues; a map is merged into the old one if [merge]. */
    fun put(into: HashMap<String, Any?>, key: String, value: Any?, merge: Boolean) {
        // In a set() without merge, FieldValue.delete() just removes the key here, where Firestore
        // throws IllegalArgumentException.
        when (value) {
            is FieldValue -> value.applyTo(into, key)
            is Map<*, *> -> {
                @Suppress("UNCHECKED_CAST")
                val old = into[key] as? HashMap<String, Any?>
                val map = if (merge && old != null) old else HashMap()
                for ((k, v) in value) put(map, k as String, v, merge)
                into[key] = map
            }
            else -> into[key] = value
        }
    }

    /** Puts [value] at a dotted field path, making the maps on the way. */
    fun putPath(into: HashMap<String, Any?>, path: String, value: Any?) {
        var map = into
        val parts = path.split('.')
        for (part in parts.dropLast(1)) {
            @Suppress("UNCHECKED_CAST")
            map = map[part] as? HashMap<String, Any?> ?: HashMap<String, Any?>().also { map[part] = it }
        }
        put(map, parts.last(), value, false)
    }

    fun has(data: Map<String, Any?>, path: String): Boolean {
        var map: Map<*, *> = data
        val parts = path.split('.')
        for (part in parts.dropLast(1)) map = map[part] as? Map<*, *> ?: return false
        return map.containsKey(parts.last())
    }

    fun valueAt(data: Map<String, Any?>, path: String): Any? {
        var value: Any? = data
        for (part in path.split('.')) value = (value as? Map<*, *>)?.get(part) ?: return null
        return value
    }

    fun <T : Any?> copy(value: T): T {
        @Suppress("UNCHECKED_CAST")
        return when (value) {
            is HashMap<*, *> -> HashMap<String, Any?>().also { map ->
                for ((k, v) in value) map[k as String] = copy(v)
            } as T
            is ArrayList<*> -> value.mapTo(ArrayList()) { copy(it) } as T
            else -> value
        }
    }

    // ---- ordering, as Firestore orders values: by type, then within the type ----

    private fun rank(v: Any?): Int = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is List<*> -> 5
        else -> 6
    }

    fun sameType(a: Any?, b: Any?): Boolean = rank(a) == rank(b)

    fun equal(a: Any?, b: Any?): Boolean =
        if (a is Number && b is Number) compare(a, b) == 0 else a == b

    fun compare(a: Any?, b: Any?): Int {
        val r = rank(a) - rank(b)
        if (r != 0) return r
        // Two maps always compare equal here, where Firestore orders maps by their entries. NaN
        // sorts after every number here, as Double.compareTo places it, where Firestore puts NaN
        // before all other numbers.
        return when (a) {
            is Boolean -> a.compareTo(b as Boolean)
            is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> compareStrings(a, b as String)
            is List<*> -> {
                val other = b as List<*>
                for (i in 0 until minOf(a.size, other.size)) {
                    val c = compare(a[i], other[i])
                    if (c != 0) return c
                }
                a.size - other.size
            }
            else -> 0
        }
    }

    // By code point, the order of the strings' UTF-8 bytes.
    private fun compareStrings(a: String, b: String): Int {
        var i = 0
        var j = 0
        while (i < a.length && j < b.length) {
            val x = a.codePointAt(i)
            val y = b.codePointAt(j)
            if (x != y) return x.compareTo(y)
            i += Character.charCount(x)
            j += Character.charCount(y)
        }
        return (a.length - i).compareTo(b.length - j)
    }

    // ---- documents to objects ----

    fun <T> toObject(data: Map<String, Any?>, valueType: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return decode(data, valueType, "") as T
    }

    private fun decode(value: Any?, type: Type, at: String): Any? {
        if (value == null) return null
        return when (type) {
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                when {
                    Collection::class.java.isAssignableFrom(raw) ->
                        (value as? List<*> ?: fail(value, type, at)).mapIndexedTo(ArrayList()) { i, v ->
                            decode(v, type.actualTypeArguments[0], "$at[$i]")
                        }
                    Map::class.java.isAssignableFrom(raw) ->
                        HashMap<String, Any?>().also { map ->
                            for ((k, v) in value as? Map<*, *> ?: fail(value, type, at)) {
                                map[k as String] = decode(v, type.actualTypeArguments[1], "$at.$k")
                            }
                        }
                    else -> decode(value, raw, at)
                }
            }
            is WildcardType -> decode(value, type.upperBounds[0], at)
            is TypeVariable<*> -> copy(value)
            is Class<*> -> decodeClass(value, type, at)
            else -> fail(value, type, at)
        }
    }

    private fun decodeClass(value: Any, c: Class<*>, at: String): Any? = when {
        c == Any::class.java -> copy(value)
        c == String::class.java -> value as? String ?: fail(value, c, at)
        // A number outside the Int range is truncated here without error, where Firestore throws.
        c == Int::class.java || c == Int::class.javaObjectType -> number(value, c, at).toInt()
        c == Long::class.java || c == Long::class.javaObjectType -> number(value, c, at).toLong()
        c == Double::class.java || c == Double::class.javaObjectType -> number(value, c, at).toDouble()
        c == Float::class.java || c == Float::class.javaObjectType -> number(value, c, at).toFloat()
        // Short properties are filled here, where Firestore does not deserialize to short and
        // throws.
        c == Short::class.java || c == Short::class.javaObjectType -> number(value, c, at).toShort()
        c == Boolean::class.java || c == Boolean::class.javaObjectType -> value as? Boolean ?: fail(value, c, at)
        c == Date::class.java -> (value as? Timestamp ?: fail(value, c, at)).toDate()
        c == Timestamp::class.java -> value as? Timestamp ?: fail(value, c, at)
        c.isEnum -> c.enumConstants!!.firstOrNull { (it as Enum<*>).name == value } ?: fail(value, c, at)
        Collection::class.java.isAssignableFrom(c) -> copy(value as? ArrayList<*> ?: fail(value, c, at))
        Map::class.java.isAssignableFrom(c) -> copy(value as? HashMap<*, *> ?: fail(value, c, at))
        else -> {
            val map = value as? Map<*, *> ?: fail(value, c, at)
            val ctor = try {
                c.getDeclaredConstructor().apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Could not deserialize object. Class ${c.name} has no no-argument constructor")
            }
            val obj = ctor.newInstance()
            for (p in beanOf(c).setters) {
                if (!map.containsKey(p.name)) continue
                val v = decode(map[p.name], p.method.genericParameterTypes[0], "$at.${p.name}")
                if (v != null || !p.method.parameterTypes[0].isPrimitive) p.method.invoke(obj, v)
            }
            obj
        }
    }

    private fun number(value: Any, c: Class<*>, at: String): Number = value as? Number ?: fail(value, c, at)

    private fun fail(value: Any, type: Type, at: String): Nothing = throw RuntimeException(
        "Could not deserialize object. Can't convert a value of type ${value.javaClass.name} to " +
            "${type.typeName} (found in field '${at.removePrefix(".")}')"
    )

    // ---- bean properties ----

    class Property(val name: String, val method: Method, val serverTimestamp: Boolean)
    class Bean(val getters: List<Property>, val setters: List<Property>)

    private val beans = ConcurrentHashMap<Class<*>, Bean>()

    private fun beanOf(c: Class<*>): Bean = beans.getOrPut(c) {
        val getters = LinkedHashMap<String, Method>()
        val setters = LinkedHashMap<String, Method>()
        for (m in c.methods) {
            if (Modifier.isStatic(m.modifiers) || m.isBridge || m.isSynthetic || m.declaringClass == Any::class.java) continue
            val n = m.name
            val isBoolean = m.returnType == Boolean::class.java || m.returnType == Boolean::class.javaObjectType
            when {
                m.parameterCount == 0 && n.length > 3 && n.startsWith("get") && m.returnType != Void.TYPE ->
                    getters[n.substring(3)] = m
                m.parameterCount == 0 && n.length > 2 && n.startsWith("is") && isBoolean -> getters[n.substring(2)] = m
                m.parameterCount == 1 && n.length > 3 && n.startsWith("set") -> setters[n.substring(3)] = m
            }
        }
        fun excluded(base: String, m: Method?) = m != null &&
            (m.isAnnotationPresent(Exclude::class.java) || field(c, base)?.isAnnotationPresent(Exclude::class.java) == true)
        fun nameOf(base: String, own: Method, other: Method?) =
            own.getAnnotation(PropertyName::class.java)?.value
                ?: other?.getAnnotation(PropertyName::class.java)?.value
                ?: field(c, base)?.getAnnotation(PropertyName::class.java)?.value
                ?: Regex("^[A-Z]+").replace(base) { it.value.lowercase() }
        Bean(
            getters.filter { !excluded(it.key, it.value) && !excluded(it.key, setters[it.key]) }.map { (base, m) ->
                val stamp = m.isAnnotationPresent(ServerTimestamp::class.java) ||
                    field(c, base)?.isAnnotationPresent(ServerTimestamp::class.java) == true
                Property(nameOf(base, m, setters[base]), m, stamp)
            },
            setters.filter { !excluded(it.key, it.value) && !excluded(it.key, getters[it.key]) }.map { (base, m) ->
                Property(nameOf(base, m, getters[base]), m, false)
            }
        )
    }

    // The backing field of a property: "x" for getX()/setX(), or "isX" for isX()/setX().
    private fun field(c: Class<*>, base: String): java.lang.reflect.Field? {
        val names = listOf(base.replaceFirstChar { it.lowercase() }, "is$base")
        var k: Class<*>? = c
        while (k != null && k != Any::class.java) {
            for (f in k.declaredFields) if (f.name in names) return f
            k = k.superclass
        }
        return null
    }
}
