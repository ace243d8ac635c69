// Stand-in for Firebase's ComponentRegistrar (firebase-components), which comes with the Firebase
// libraries: a library's list of components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
