/*
 * Wraps the adapter Gson chose for a declared type so that writing can switch to the adapter of
 * the value's actual class. Reading always uses the wrapped adapter, since JSON carries no class.
 * On write, a non-null value whose declared type is Object, a type variable or a plain class is
 * looked up by its getClass(). The runtime adapter wins unless it is reflective while the declared
 * one is not, so a registered custom adapter is not bypassed.
 */
package com.google.gson.internal.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.context = gson;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Use the adapter of the value's runtime type, unless that one is reflective and the declared one is not
        TypeAdapter chosen = this.delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.type, value);
        // This is a reference compare. A value whose class is the declared Class returns that same
        // Class object, so no second lookup happens. A parameterized declared type is never
        // replaced, because getRuntimeTypeIfMoreSpecific hands it back unchanged.
        if (runtimeType != this.type) {
            chosen = this.context.getAdapter(TypeToken.get(runtimeType));
            if ((chosen instanceof ReflectiveTypeAdapterFactory.Adapter) && !(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = this.delegate;
            }
        }
        chosen.write(out, value);
    }

    private Type getRuntimeTypeIfMoreSpecific(Type declaredType, Object value) {
        return (value != null && (declaredType == Object.class || (declaredType instanceof TypeVariable) || (declaredType instanceof Class))) ? value.getClass() : declaredType;
    }
}
