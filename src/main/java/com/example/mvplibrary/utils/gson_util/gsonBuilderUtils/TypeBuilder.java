/*
 * Collects a raw class and its type arguments in call order and builds a parameterized Type
 * through Gson's TypeToken, for example to pass to Gson.fromJson.
 */
package com.example.mvplibrary.utils.gson_util.gsonBuilderUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 构造泛型类型，例：newInstance(List.class).addTypeParam(User.class).build() 得 List&lt;User&gt;
 */
public class TypeBuilder {

    private final Class<?> rawType;
    private final List<Type> typeParams = new ArrayList<>();

    private TypeBuilder(Class<?> rawType) {
        this.rawType = rawType;
    }

    public static TypeBuilder newInstance(Class<?> rawType) {
        return new TypeBuilder(rawType);
    }

    public TypeBuilder addTypeParam(Type type) {
        typeParams.add(type);
        return this;
    }

    public Type build() {
        // Arguments are used in the order they were added; a nested generic is built by passing
        // another builder's build() result as a parameter.
        return TypeToken.getParameterized(rawType, typeParams.toArray(new Type[0])).getType();
    }
}
