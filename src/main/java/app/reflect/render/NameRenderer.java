/*
 * Contract for producing the text of a Pc.g_2 value within a RenderScope.
 */
package app.reflect.render;

public interface NameRenderer {
    String render(Pc.g_2 classDescriptor, RenderScope renderScope);
}
