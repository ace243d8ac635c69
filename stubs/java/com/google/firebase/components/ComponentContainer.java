// Stand-in for Firebase's ComponentContainer (firebase-components), which comes with the Firebase
// libraries: what a component factory builds from; app/tracing only passes it on.
package com.google.firebase.components;

public interface ComponentContainer {
}
