// Stand-in for Firebase's ComponentRegistrarProcessor (firebase-components), which comes with the
// Firebase libraries: turns a registrar into the components to register (app/tracing wraps them).
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrarProcessor {
    List<Component<?>> processRegistrar(ComponentRegistrar registrar);
}
