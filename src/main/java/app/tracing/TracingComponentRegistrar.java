/*
 * Rewrites a registrar's component list before registration. Each component with a non-null name
 * gets a factory that opens a trace section under that name, runs the component's own factory, and
 * closes the section in a finally block, so sections stay balanced even when creation throws.
 * Unnamed components pass on unchanged, in the registrar's order.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
  // Wraps the factory of every named component so that its creation is traced
  @Override
  public List processRegistrar(ComponentRegistrar componentRegistrar) {
    List<Component> processedComponents = new ArrayList<>();
    for (Component component : componentRegistrar.getComponents()) {
      String traceLabel = component.getName();
      if (traceLabel != null) {
        // The lambda needs an effectively final copy because the loop variable is reassigned just
        // below.
        Component originalComponent = component;
        component =
            component.withFactory(
                (factory) -> {
                  return traceComponent(traceLabel, originalComponent, factory);
                });
      }
      processedComponents.add(component);
    }

    return processedComponents;
  }

  private static Object traceComponent(String name, Component component, ComponentContainer factory) {
    try {
      FirebaseTrace.pushTrace(name);
      return component.getFactory().create(factory);
    } finally {
      FirebaseTrace.popTrace();
    }
  }
}
