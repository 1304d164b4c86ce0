import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * View binding classes from the layouts, as the Android Gradle plugin's viewBinding option makes them:
 * for res/layout*&#47;name.xml a class NameBinding with a public field for each view with an id (document
 * order), the root, inflate(...) and bind(View). The constructor is public (root, then the fields), as
 * the decompiled callers call it with the views that their inlined bind() found.
 * The package is package=... unless the root element names another with tools:bindingPackage;
 * tools:viewBindingIgnore="true" skips a layout.
 *
 * java build-tools/ViewBindings.java res=src/main/res out=target/generated-sources/viewbinding
 *     package=nu.veldezo.event_core.databinding rPackage=com.example.app
 */
public class ViewBindings {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    static final Set<String> VIEW_PKG = Set.of("View", "ViewStub", "SurfaceView", "TextureView", "ViewGroup");
    /** layout/id of the views that some configurations of a layout lack. */
    static final Set<String> OPTIONAL = new HashSet<>();

    record Field(String name, String id, String type, String includedBinding) {}

    record Layout(String name, String pkg, String rootType, boolean merge, List<Field> fields) {
        String className() { return binding(name); }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opt = new HashMap<>();
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path res = Paths.get(opt.get("res")), out = Paths.get(opt.get("out"));
        Map<String, Layout> layouts = new TreeMap<>();
        if (Files.isDirectory(res)) {
            List<Path> files;
            try (Stream<Path> s = Files.walk(res, 2)) {
                files = s.filter(f -> f.getParent().getFileName().toString().matches("layout(-.*)?")
                        && f.toString().endsWith(".xml")).sorted().toList();
            }
            for (Path f : files) {
                Layout l = read(f, opt.get("package"));
                if (l != null) layouts.merge(l.name(), l, ViewBindings::union);
            }
        }
        if (Files.exists(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
        for (Layout l : layouts.values()) {
            Path dir = out.resolve(l.pkg().replace('.', '/'));
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(l.className() + ".java"), source(l, layouts, opt.get("rPackage")));
        }
        System.out.printf("[view-bindings] %d binding classes%n", layouts.size());
    }

    /** A layout in several configurations: the ids of all of them. */
    static Layout union(Layout a, Layout b) {
        List<Field> fields = new ArrayList<>(a.fields());
        for (Field f : a.fields())
            if (b.fields().stream().noneMatch(x -> x.id().equals(f.id()))) OPTIONAL.add(a.name() + "/" + f.id());
        for (Field f : b.fields()) if (fields.stream().noneMatch(x -> x.id().equals(f.id()))) {
            fields.add(f);
            OPTIONAL.add(a.name() + "/" + f.id());
        }
        return new Layout(a.name(), a.pkg(), a.rootType(), a.merge(), fields);
    }

    static Layout read(Path file, String defaultPkg) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Element root = dbf.newDocumentBuilder().parse(file.toFile()).getDocumentElement();
        if ("true".equals(root.getAttributeNS(TOOLS_NS, "viewBindingIgnore"))) return null;
        String pkg = root.getAttributeNS(TOOLS_NS, "bindingPackage");
        String name = file.getFileName().toString().replaceAll("\\.xml$", "");
        boolean merge = root.getTagName().equals("merge");
        List<Field> fields = new ArrayList<>();
        collect(root, fields);
        return new Layout(name, pkg.isEmpty() ? defaultPkg : pkg, merge ? "android.view.View" : viewType(root), merge, fields);
    }

    static void collect(Element e, List<Field> fields) {
        String id = e.getAttributeNS(ANDROID_NS, "id");
        String tag = e.getTagName();
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            String name = id.substring(id.indexOf('/') + 1);
            if (tag.equals("include")) {
                String layout = e.getAttribute("layout").replace("@layout/", "");
                fields.add(new Field(camel(name), name, null, layout));
            } else if (!tag.equals("fragment") && !tag.equals("requestFocus")) {
                fields.add(new Field(camel(name), name, viewType(e), null));
            }
        }
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c) collect(c, fields);
    }

    static String viewType(Element e) {
        String tag = e.getTagName();
        if (tag.equals("view")) return e.getAttribute("class").isEmpty() ? "android.view.View" : e.getAttribute("class");
        if (tag.contains(".")) return tag;
        if (VIEW_PKG.contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    static String camel(String id) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : id.toCharArray()) {
            if (c == '_') { up = b.length() > 0; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return b.toString();
    }

    static String binding(String layout) {
        String c = camel(layout);
        return Character.toUpperCase(c.charAt(0)) + c.substring(1) + "Binding";
    }

    static String type(Field f, Map<String, Layout> layouts) {
        if (f.includedBinding() == null) return f.type();
        Layout inc = layouts.get(f.includedBinding());
        return inc == null ? "android.view.View" : inc.pkg() + "." + inc.className();
    }

    static String source(Layout l, Map<String, Layout> layouts, String rPackage) {
        String cls = l.className();
        StringBuilder s = new StringBuilder();
        s.append("// Generated by build-tools/ViewBindings.java from res/layout/").append(l.name()).append(".xml; do not edit.\n");
        s.append("package ").append(l.pkg()).append(";\n\n");
        s.append("public final class ").append(cls).append(" implements androidx.viewbinding.ViewBinding {\n");
        s.append("    private final ").append(l.rootType()).append(" rootView;\n");
        for (Field f : l.fields()) s.append("    public final ").append(type(f, layouts)).append(' ').append(f.name()).append(";\n");
        s.append("\n    public ").append(cls).append("(").append(l.rootType()).append(" rootView");
        for (Field f : l.fields()) s.append(", ").append(type(f, layouts)).append(' ').append(f.name());
        s.append(") {\n        this.rootView = rootView;\n");
        for (Field f : l.fields()) s.append("        this.").append(f.name()).append(" = ").append(f.name()).append(";\n");
        s.append("    }\n\n    @Override\n    public ").append(l.rootType()).append(" getRoot() {\n        return rootView;\n    }\n\n");
        if (l.merge()) {
            s.append("    public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {\n");
            s.append("        if (parent == null) throw new NullPointerException(\"parent\");\n");
            s.append("        inflater.inflate(").append(rPackage).append(".R.layout.").append(l.name()).append(", parent);\n");
            s.append("        return bind(parent);\n    }\n\n");
        } else {
            s.append("    public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater) {\n");
            s.append("        return inflate(inflater, null, false);\n    }\n\n");
            s.append("    public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n");
            s.append("        android.view.View root = inflater.inflate(").append(rPackage).append(".R.layout.").append(l.name()).append(", parent, false);\n");
            s.append("        if (attachToParent) parent.addView(root);\n");
            s.append("        return bind(root);\n    }\n\n");
        }
        s.append("    public static ").append(cls).append(" bind(android.view.View rootView) {\n");
        if (l.fields().isEmpty()) {
            s.append("        return new ").append(cls).append("((").append(l.rootType()).append(") rootView);\n    }\n}\n");
            return s.toString();
        }
        s.append("        int id = 0;\n        missingId: {\n");
        List<String> args = new ArrayList<>();
        args.add("(" + l.rootType() + ") rootView");
        for (Field f : l.fields()) {
            String t = type(f, layouts);
            boolean optional = OPTIONAL.contains(l.name() + "/" + f.id());
            s.append("            id = ").append(rPackage).append(".R.id.").append(f.id()).append(";\n");
            if (f.includedBinding() != null && !t.equals("android.view.View")) {
                s.append("            android.view.View ").append(f.name()).append("View = rootView.findViewById(id);\n");
                if (!optional) s.append("            if (").append(f.name()).append("View == null) break missingId;\n");
                s.append("            ").append(t).append(' ').append(f.name()).append(" = ")
                        .append(optional ? f.name() + "View == null ? null : " : "").append(t).append(".bind(")
                        .append(f.name()).append("View);\n");
            } else {
                s.append("            ").append(t).append(' ').append(f.name()).append(" = rootView.findViewById(id);\n");
                if (!optional) s.append("            if (").append(f.name()).append(" == null) break missingId;\n");
            }
            args.add(f.name());
        }
        s.append("            return new ").append(cls).append("(").append(String.join(", ", args)).append(");\n");
        s.append("        }\n");
        if (l.fields().stream().anyMatch(f -> !OPTIONAL.contains(l.name() + "/" + f.id())))
            s.append("        String missing = rootView.getResources().getResourceName(id);\n")
                    .append("        throw new NullPointerException(\"Missing required view with ID: \".concat(missing));\n");
        s.append("    }\n}\n");
        return s.toString();
    }
}
