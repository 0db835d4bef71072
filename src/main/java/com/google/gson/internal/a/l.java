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

final class l<T> extends TypeAdapter<T> {
    private final Gson a_4;
    private final TypeAdapter<T> b;
    private final Type c;

    l(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.a_4 = gson;
        this.b = delegate;
        this.c = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.b.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Use the adapter of the value's runtime type, unless that one is reflective and the declared one is not
        TypeAdapter delegate = this.b;
        Type runtimeType = a(this.c, value);
        if (runtimeType != this.c) {
            delegate = this.a_4.getAdapter(TypeToken.get(runtimeType));
            if ((delegate instanceof ReflectiveTypeAdapterFactory.Adapter) && !(this.b instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                delegate = this.b;
            }
        }
        delegate.write(out, value);
    }

    private Type a(Type declaredType, Object value) {
        return (value != null && (declaredType == Object.class || (declaredType instanceof TypeVariable) || (declaredType instanceof Class))) ? value.getClass() : declaredType;
    }
}
