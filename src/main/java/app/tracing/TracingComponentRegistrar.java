package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import Z3.c_2;
import q3.d_2;
import q3.i_2;

public class TracingComponentRegistrar implements i_2 {
  // Wraps the factory of every named component so that its creation is traced
  @Override
  public List a(ComponentRegistrar componentRegistrar) {
    List<q3.c_2> processedComponents = new ArrayList<>();
    for (q3.c_2 component : componentRegistrar.getComponents()) {
      String traceLabel = component.i();
      if (traceLabel != null) {
        // Captured as an effectively final copy so the lambda can use it after component is
        // reassigned.
        q3.c_2 originalComponent = component;
        // Only components with a non-null label get a wrapped factory; unlabeled ones pass through
        // unchanged.
        component =
            component.t(
                (factory) -> {
                  return traceComponent(traceLabel, originalComponent, factory);
                });
      }
      processedComponents.add(component);
    }

    return processedComponents;
  }

  private static Object traceComponent(String name, q3.c_2 component, d_2 factory) {
    try {
      // The trace section is ended in finally, so a failing factory still closes it.
      c_2.b(name);
      return component.h().a(factory);
    } finally {
      c_2.a();
    }
  }
}
