// Stands in for Firebase Realtime Database's GenericTypeIndicator (firebase-database is not
// served): an anonymous subclass captures the type to read, e.g. List<String>.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}
