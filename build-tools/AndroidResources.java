// Android resource/AAR step of the Maven build (run by exec-maven-plugin in
// generate-sources, as `java build-tools/AndroidResources.java key=value...`).
//
//  1. framework: converts the API 35 framework resource table inside Robolectric's
//     android-all jar into an aapt1-readable target/android/android-35.apk (the
//     Debian framework-res.apk is API 29 and lacks android:lStar & co., which
//     androidx.core >= 1.7 and everything newer reference).
//  2. AARs: for every AAR that Maven resolved (lists written by
//     dependency:build-classpath), extracts classes.jar + libs/*.jar into
//     target/classes (compile AARs) or target/test-classes (test-only AARs) so that
//     kotlinc, javac and surefire see them, and res/, R.txt and AndroidManifest.xml
//     into target/android/aars/<name>/.
//  3. manifest: merges the app manifest with the libraries' <application>
//     components and permissions (${applicationId} substituted).
//  4. aapt (Debian, v1): the app res/ is staged to target/android/app-res; every
//     res/ tree is lowered from aapt2-only syntax to aapt1 syntax (see
//     Aapt2Lowering; res/navigation is served as res/xml); then one `aapt package`
//     over the app res/ and all library res/ (app first = highest priority, then
//     libraries in dependency order) against the converted framework ->
//     target/android/resources.ap_ (+ assets) and R.txt.
//  5. R classes: app R from the full R.txt; for each library package an R class
//     containing the symbols of that library's own R.txt with the final IDs;
//     compiled in-process with javac into target/classes.
//  6. Robolectric: writes com/android/tools/test_config.properties (merged
//     manifest, resource apk, package) into target/test-classes.
import java.io.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Reads key=value arguments into the shared opt map, then runs every step from main in a fixed
 * order, because each step consumes the previous step's files. The converted framework apk and the
 * extracted AAR directories must exist before the manifest merge. The merged manifest and the
 * lowered res/ trees must exist before aapt runs. aapt's text symbol file must exist before any R
 * source is written and compiled. The Aar records built once in main carry each library's
 * extraction directory, manifest package and test-only flag into every later step. Failures
 * surface as IllegalStateException or IOException, which end the run.
 */
public class AndroidResources {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Filled only by main from the command line and read afterwards by main and mergeManifests; a
     * later argument with the same key overwrites an earlier one.
     */
    static Map<String, String> opt = new HashMap<>();

    /**
     * name is the file name without its .aar suffix, dir is where extractAar unpacked it, pkg is
     * the manifest package or null, and testOnly is true when the AAR appears only in the testAars
     * list.
     */
    record Aar(Path file, String name, Path dir, String pkg, boolean testOnly) {}

    public static void main(String[] args) throws Exception {
        // Splits at the first '=' only, so values may themselves contain '=' or commas, e.g.
        // "fullR=a.b,c.d" gives key fullR and value "a.b,c.d"; every argument must contain '=',
        // otherwise substring(0, -1) throws.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        long t0 = System.currentTimeMillis();
        // out, classes, testClasses, androidAll, aars, testAars, manifest and res are required: a
        // missing key yields null, which Paths.get rejects.
        Path out = Paths.get(opt.get("out"));
        Path classes = Paths.get(opt.get("classes")), testClasses = Paths.get(opt.get("testClasses"));
        String appPkg = opt.get("package");
        Files.createDirectories(out);

        // 1. framework resources for aapt
        Path framework = out.resolve("android-35.apk");
        // Cheap on repeated builds, since convert returns at once when the apk is newer than the
        // input jar.
        FrameworkResCompat.convert(Paths.get(opt.get("androidAll")), framework);

        // 2. AARs
        List<Path> compileAars = readList(Paths.get(opt.get("aars")));
        // Only entries of the testAars list are iterated and extracted; the compile list serves
        // solely to tell test-only AARs apart through compileSet.
        List<Path> allAars = readList(Paths.get(opt.get("testAars")));
        Set<Path> compileSet = new HashSet<>(compileAars);
        List<Aar> aars = new ArrayList<>();
        for (Path f : allAars) {
            boolean testOnly = !compileSet.contains(f);
            // Two AARs with the same file name map to the same directory, and because extractAar
            // wipes it first, the later one wins.
            String name = f.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve("aars").resolve(name);
            extractAar(f, dir, testOnly ? testClasses : classes);
            // The package comes from the manifest extracted just above; it is null when the AAR
            // has none or its package attribute is empty.
            aars.add(new Aar(f, name, dir, manifestPackage(dir.resolve("AndroidManifest.xml")), testOnly));
        }

        // 3. merged manifest
        Path mergedManifest = out.resolve("AndroidManifest.xml");
        mergeManifests(Paths.get(opt.get("manifest")), aars, appPkg, mergedManifest);

        // 4. aapt
        Path symbolsDir = out.resolve("symbols"), scratchR = out.resolve("aapt-r");
        // Both directories must exist before aapt writes into them.
        Files.createDirectories(symbolsDir); Files.createDirectories(scratchR);
        Path apk = out.resolve("resources.ap_");
        // The Java R sources aapt writes under -J (scratchR) are not read again; the R classes are
        // generated later from the R.txt that --output-text-symbols puts into symbolsDir.
        List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors", "--no-crunch",
                "-M", mergedManifest.toString(), "-I", framework.toString(),
                "-J", scratchR.toString(), "--output-text-symbols", symbolsDir.toString(), "-F", apk.toString()));
        // aapt1 has no "navigation" resource type (aapt2-only): stage the app res/ and
        // serve res/navigation*/ as res/xml*/ (@navigation/x -> @xml/x); R.navigation
        // is generated below as an alias of those R.xml IDs.
        Path appRes = out.resolve("app-res");
        // Clears the staging copy first, so files moved or written by an earlier run, such as
        // former navigation files or aapt1_ids.xml, cannot linger.
        deleteTree(appRes);
        if (Files.isDirectory(Paths.get(opt.get("res")))) copyTree(Paths.get(opt.get("res")), appRes);
        // Guarantees a values directory even when the app has no res/, because the id declarations
        // are written there below.
        Files.createDirectories(appRes.resolve("values"));
        Set<String> navNames = new TreeSet<>();
        List<Path> resRoots = new ArrayList<>();
        resRoots.add(appRes);
        // Library roots follow the AAR list order, and the -S arguments added below keep this
        // order with the app root first.
        for (Aar a : aars) if (Files.isDirectory(a.dir().resolve("res"))) resRoots.add(a.dir().resolve("res"));
        Map<String, String> macros = new HashMap<>();
        // All macro definitions from every root are gathered before any root is lowered, because
        // lower deletes the definitions and a reference may use a macro defined in another root; a
        // later root's definition overwrites an earlier one with the same name.
        for (Path r : resRoots) Aapt2Lowering.collectMacros(r, macros);
        Set<String> ids = new TreeSet<>();
        for (Path r : resRoots) {
            // Navigation files are moved before lowering, so they are lowered as xml files and
            // their @navigation/ references are already rewritten to @xml/.
            navNames.addAll(shimNavigation(r));
            Aapt2Lowering.lower(r, macros, ids);
            cmd.add("-S"); cmd.add(r.toString());
        }
        // aapt1 rejects @id/x before the @+id/x that creates it (aapt2 does not care):
        // declare every id that any XML mentions up front
        Path idsFile = appRes.resolve("values/aapt1_ids.xml");
        // Written only after every root is lowered, so it covers ids mentioned in all trees; the
        // TreeSet sorts them and collapses duplicates, e.g. ids {b, a} give two items, a then b.
        Files.writeString(idsFile, "<resources>\n" + ids.stream().map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n")
                .collect(Collectors.joining()) + "</resources>\n");
        // The default path is relative to the process working directory; assets are passed only
        // when the directory exists.
        Path assets = Paths.get(opt.getOrDefault("assets", "src/main/assets"));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Saved with shell line continuations so the exact command can be rerun by hand; the
        // failure message below points to this file.
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
        Process p;
        try {
            // Merging stderr into stdout lets one readAllBytes drain everything, and reading it
            // fully before waitFor keeps aapt from stalling on a full output pipe.
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run aapt (Debian: apt-get install -y aapt)", e);
        }
        String aaptOut = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.err.println(aaptOut);
            throw new IllegalStateException("aapt failed (command in " + out.resolve("aapt-command.txt") + ")");
        }
        // On success, aapt's output is shown only when a verbose key is present, whatever its
        // value.
        if (!aaptOut.isBlank() && opt.containsKey("verbose")) System.out.println(aaptOut);

        // 5. R classes
        Map<String, String> finalIds = new LinkedHashMap<>();          // "type name" -> full R.txt line
        // Each line has the form "int type name value" or "int[] styleable name { v1, v2 }"; it is
        // copied into a mutable list because navigation aliases are appended next.
        List<String> appLines = new ArrayList<>(Files.readAllLines(symbolsDir.resolve("R.txt")));
        // Loops over a snapshot because appLines grows inside the loop; e.g. "int xml main_graph
        // 0x7f120000" with main_graph in navNames adds "int navigation main_graph 0x7f120000", so
        // R.navigation and R.xml share the ID.
        for (String l : new ArrayList<>(appLines)) {
            String[] s = l.split(" ", 4);
            if (s[1].equals("xml") && navNames.contains(s[2])) appLines.add("int navigation " + s[2] + " " + s[3]);
        }
        // The key "type name" lets library symbols be looked up regardless of their values in the
        // library's own R.txt; a repeated key keeps its first position but takes the later line.
        for (String l : appLines) { String[] s = l.split(" ", 4); finalIds.put(s[1] + " " + s[2], l); }
        Path rSrc = out.resolve("r-src");
        deleteTree(rSrc);
        List<Path> rFiles = new ArrayList<>();
        // The app package gets every symbol aapt produced, including the navigation aliases.
        rFiles.add(writeR(rSrc, appPkg, appLines));
        // packages whose code reads app resources through their own R (fullR=a,b): the whole app R
        Set<String> fullR = new TreeSet<>(List.of(opt.getOrDefault("fullR", "").split(",")));
        fullR.remove("");
        // Each fullR package receives the complete app R, and such packages are skipped in the
        // library loop below.
        for (String pkg : fullR) rFiles.add(writeR(rSrc, pkg, appLines));
        Map<String, LinkedHashSet<String>> libSymbols = new TreeMap<>();
        for (Aar a : aars) {
            Path rtxt = a.dir().resolve("R.txt");
            // Skips AARs with no package, those whose package already has an R written above (the
            // app's or a fullR one), and those without an R.txt.
            if (a.pkg() == null || a.pkg().equals(appPkg) || fullR.contains(a.pkg()) || !Files.exists(rtxt)) continue;
            // AARs that share a package share one symbol set, and the LinkedHashSet keeps the
            // first order while dropping duplicates; the TreeMap makes R files come out in package
            // order.
            LinkedHashSet<String> syms = libSymbols.computeIfAbsent(a.pkg(), k -> new LinkedHashSet<>());
            for (String l : Files.readAllLines(rtxt)) {
                String[] s = l.split(" ", 4);
                // Only the type and name are kept, since the library's values are replaced by
                // aapt's final IDs; lines with fewer than three fields, such as blank lines, are
                // skipped.
                if (s.length >= 3) syms.add(s[1] + " " + s[2]);
            }
        }
        int missing = 0;
        for (var e : libSymbols.entrySet()) {
            List<String> lines = new ArrayList<>();
            for (String key : e.getValue()) {
                String line = finalIds.get(key);
                // A library symbol that aapt's table lacks is left out of that library's R and
                // only counted for the summary.
                if (line == null) { missing++; continue; }
                lines.add(line);
            }
            rFiles.add(writeR(rSrc, e.getKey(), lines));
        }
        // All R sources compile together into the main classes directory, test-only libraries
        // included.
        compileR(rFiles, classes);

        // 6. Robolectric build-system API config
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Absolute paths keep the properties valid whatever working directory the tests run in.
        Files.writeString(cfg, "# written by build-tools/AndroidResources.java\n"
                + "android_merged_manifest=" + mergedManifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + appPkg + "\n");
        // missing is the number of library symbols dropped above, summed over all library
        // packages.
        System.out.printf("[android-resources] %d AARs (%d test-only), %d R classes (%d library symbols without resource), %.1fs%n",
                aars.size(), aars.stream().filter(Aar::testOnly).count(), rFiles.size(), missing,
                (System.currentTimeMillis() - t0) / 1000.0);
    }

    static List<String> shimNavigation(Path resRoot) throws IOException {
        List<String> names = new ArrayList<>();
        List<Path> navDirs;
        try (Stream<Path> s = Files.list(resRoot)) {
            navDirs = s.filter(d -> d.getFileName().toString().matches("navigation(-.*)?")).toList();
        }
        if (navDirs.isEmpty()) return names;
        for (Path d : navDirs) {
            Path xmlDir = resRoot.resolve(d.getFileName().toString().replaceFirst("^navigation", "xml"));
            Files.createDirectories(xmlDir);
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : s.toList()) {
                    if (Files.exists(xmlDir.resolve(f.getFileName())))
                        throw new IllegalStateException("navigation/" + f.getFileName() + " clashes with xml/" + f.getFileName());
                    names.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
                    Files.move(f, xmlDir.resolve(f.getFileName()));
                }
            }
            Files.delete(d);
        }
        try (Stream<Path> s = Files.walk(resRoot)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).toList()) {
                String t = Files.readString(f);
                if (t.contains("@navigation/")) Files.writeString(f, t.replace("@navigation/", "@xml/"));
            }
        }
        return names;
    }

    /**
     * Files.walk visits a directory before its contents, so each target directory exists before
     * files are copied into it; resolving the relativized path as a string lets source and target
     * sit on different file systems, and existing files are overwritten.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path src : s.toList()) {
                Path dst = to.resolve(from.relativize(src).toString());
                if (Files.isDirectory(src)) Files.createDirectories(dst);
                else Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Expects the whole file to be one list separated by the platform path separator;
     * whitespace-only content gives an empty mutable list, and the order is kept.
     */
    static List<Path> readList(Path f) throws IOException {
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return new ArrayList<>();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ AARs
    static void extractAar(Path aar, Path dir, Path classesDir) throws IOException {
        // The directory is wiped first, so resources from a previous extraction of the same name
        // cannot survive.
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipFile zf = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Everything else in the AAR, such as proguard or lint files, is not extracted.
                boolean keep = n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("res/")
                        || n.startsWith("assets/") || n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"));
                if (!keep) continue;
                Path t = dir.resolve(n);
                Files.createDirectories(t.getParent());
                try (InputStream in = zf.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
        List<Path> jars = new ArrayList<>();
        // classes.jar is exploded before the libs jars, so a libs entry at the same path
        // overwrites it; the order among libs jars is whatever Files.list returns.
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) explodeJar(jar, classesDir);
    }

    /**
     * Copies every entry into the target tree except directories, the jar manifest, signature
     * files and module-info.class; existing files are overwritten, except META-INF/services files,
     * which are appended to with a newline separator so providers from all jars stay listed.
     */
    static void explodeJar(Path jar, Path target) throws IOException {
        try (ZipFile zf = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                        || n.equals("module-info.class")) continue;
                Path t = target.resolve(n);
                Files.createDirectories(t.getParent());
                try (InputStream in = zf.getInputStream(e)) {
                    if (n.startsWith("META-INF/services/") && Files.exists(t)) {      // merge ServiceLoader files
                        Files.write(t, ("\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
                                StandardOpenOption.APPEND);
                    } else {
                        Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    /**
     * Parses without namespace awareness because only the plain package attribute is read; an
     * absent attribute reads as "" and is returned as null.
     */
    static String manifestPackage(Path manifest) throws Exception {
        if (!Files.exists(manifest)) return null;
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest.toFile());
        String p = d.getDocumentElement().getAttribute("package");
        return p.isEmpty() ? null : p;
    }

    // ------------------------------------------------------------------ manifest merge
    // A small subset of the Android manifest merger: library <application> children
    // (activity, activity-alias, service, receiver, provider, meta-data, uses-library),
    // <permission> and <uses-permission> are added unless the app (or an earlier library) already
    // declares the same android:name; same-named providers (androidx.startup's
    // InitializationProvider) get their <meta-data> merged; tools:node="remove" in
    // the app manifest removes a library element; ${applicationId} is substituted.
    static void mergeManifests(Path appManifest, List<Aar> aars, String appPkg, Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getAttributeNS lookups of android:name and
        // tools:node.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element root = app.getDocumentElement();
        if (root.getAttribute("package").isEmpty()) root.setAttribute("package", appPkg);
        // A missing application element is created and appended as the last child of the root, so
        // library components always have a parent.
        Element application = first(root, "application");
        if (application == null) { application = app.createElement("application"); root.appendChild(application); }
        Map<String, Element> byName = new HashMap<>();
        Set<String> removed = new HashSet<>();
        // Entries are keyed "tag:name"; elements without android:name are neither indexed nor
        // removed, and removing during the loop works because children returns a separate list.
        for (Element e : children(application)) {
            String n = name(e);
            if (n == null) continue;
            if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) { removed.add(e.getTagName() + ":" + n); application.removeChild(e); }
            else byName.put(e.getTagName() + ":" + n, e);
        }
        // Permissions declared by the app are indexed so that libraries cannot add a second copy.
        for (Element e : children(root))
            if ((e.getTagName().equals("uses-permission") || e.getTagName().equals("permission")) && name(e) != null)
                byName.put(e.getTagName() + ":" + name(e), e);
        // Other children of a library's application element, as well as its own attributes, are
        // not merged.
        Set<String> appTags = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");
        for (Aar a : aars) {
            // parseBoolean is true only for "true" in any case, so any other value of
            // mergeTestManifests, e.g. "no", keeps test-only AAR manifests out; the default
            // includes them.
            if (a.testOnly() && !Boolean.parseBoolean(opt.getOrDefault("mergeTestManifests", "true"))) continue;
            Path m = a.dir().resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Document lib = f.newDocumentBuilder().parse(m.toFile());
            for (Element e : children(lib.getDocumentElement())) {
                if (e.getTagName().equals("uses-permission") || e.getTagName().equals("permission")) {
                    // A permission without android:name gets the key "tag:null", so only the first
                    // such element is imported.
                    String key = e.getTagName() + ":" + name(e);
                    if (byName.containsKey(key) || removed.contains(key)) continue;
                    Element imp = (Element) app.importNode(e, true);
                    // Inserted before application so that imported permissions sit among the
                    // root-level declarations.
                    root.insertBefore(imp, application);
                    byName.put(key, imp);
                } else if (e.getTagName().equals("application")) {
                    for (Element c : children(e)) {
                        if (!appTags.contains(c.getTagName())) continue;
                        String key = c.getTagName() + ":" + name(c);
                        if (removed.contains(key)) continue;
                        Element existing = byName.get(key);
                        // The app or the earliest library wins for a duplicate name; only a
                        // duplicate provider is altered, by gaining the later copy's new children.
                        if (existing != null) {
                            if (c.getTagName().equals("provider")) mergeChildren(app, existing, c);
                            continue;
                        }
                        Element imp = (Element) app.importNode(c, true);
                        application.appendChild(imp);
                        byName.put(key, imp);
                    }
                }
            }
        }
        // Runs after the merge, so tools attributes that arrived with imported library elements
        // are removed as well.
        stripTools(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(app), new StreamResult(sw));
        // Substitution works on the serialized text, so ${applicationId} is replaced in any
        // attribute or text of any element.
        Files.writeString(out, sw.toString().replace("${applicationId}", appPkg));
    }
    /**
     * Appends the children of from whose "tag:name" key into does not have yet; e.g. into holding
     * meta-data A and from holding A and B gains only B, and children without android:name count
     * as "tag:null", so at most one per tag.
     */
    static void mergeChildren(Document app, Element into, Element from) {
        Set<String> have = new HashSet<>();
        for (Element c : children(into)) have.add(c.getTagName() + ":" + name(c));
        for (Element c : children(from))
            if (have.add(c.getTagName() + ":" + name(c))) into.appendChild(app.importNode(c, true));
    }
    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing an attribute shifts the indices of the ones after it in
        // the NamedNodeMap.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // The xmlns:tools declaration is in the xmlns namespace rather than the tools one,
            // hence the separate name check.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().equals("xmlns:tools"))) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }
    /**
     * An absent android:name reads as "" and becomes null, so callers can test for it.
     */
    static String name(Element e) { String n = e.getAttributeNS(ANDROID_NS, "name"); return n.isEmpty() ? null : n; }
    static Element first(Element p, String tag) { for (Element c : children(p)) if (c.getTagName().equals(tag)) return c; return null; }
    /**
     * Returns element children only, collected into a new list so callers can remove or append
     * nodes while iterating.
     */
    static List<Element> children(Element p) {
        List<Element> l = new ArrayList<>();
        for (Node n = p.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element el) l.add(el);
        return l;
    }

    // ------------------------------------------------------------------ R classes
    static Path writeR(Path srcRoot, String pkg, List<String> lines) throws IOException {
        // The TreeMap orders nested classes by type name, and within a type the lines keep their
        // input order; the split limit of 4 keeps an array value such as "{ 1, 2 }" in one field.
        Map<String, List<String[]>> byType = new TreeMap<>();
        for (String l : lines) {
            String[] s = l.split(" ", 4);                     // int|int[] type name value
            byType.computeIfAbsent(s[1], k -> new ArrayList<>()).add(s);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("// Generated by build-tools/AndroidResources.java from aapt's R.txt\npackage ").append(pkg).append(";\n\n")
          .append("@SuppressWarnings(\"all\")\npublic final class R {\n  private R() {}\n");
        for (var e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
            boolean anyArray = false;
            for (String[] s : e.getValue()) {
                if (s[0].equals("int")) {
                    sb.append("    public static final int ").append(s[2]).append(" = ").append(s[3]).append(";\n");
                } else {                                        // int[]: decoded from a string to keep <clinit> small
                    anyArray = true;
                    // Strips braces and whitespace, e.g. "{ 0x7f010000, 0x7f010001 }" becomes
                    // "0x7f010000,0x7f010001"; an empty array "{ }" becomes "", which the
                    // generated helper turns into new int[0].
                    String v = s[3].replaceAll("[{}\\s]", "");
                    sb.append("    public static final int[] ").append(s[2]).append(" = a(\"").append(v).append("\");\n");
                }
            }
            // The decoder is emitted once in each nested class that has array fields and uses
            // Integer.decode, so hexadecimal values with 0x parse.
            if (anyArray)
                sb.append("    private static int[] a(String s) {\n      if (s.isEmpty()) return new int[0];\n")
                  .append("      String[] p = s.split(\",\"); int[] r = new int[p.length];\n")
                  .append("      for (int i = 0; i < p.length; i++) r[i] = Integer.decode(p[i]);\n      return r;\n    }\n");
            sb.append("  }\n");
        }
        sb.append("}\n");
        // The source path mirrors the package, e.g. a.b gives a/b/R.java under srcRoot.
        Path f = srcRoot.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb.toString());
        return f;
    }

    static void compileR(List<Path> files, Path classes) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // The classes are compiled for release 8 without debug info or annotation processing,
            // and -implicit:none stops javac writing class files for sources it only looks up.
            List<String> options = List.of("-d", classes.toString(), "--release", "8", "-g:none", "-nowarn", "-Xlint:-options",
                    "-implicit:none", "-proc:none");
            // With a null writer and listener, compiler messages go to javac's default output.
            boolean ok = javac.getTask(null, fm, null, options, null, fm.getJavaFileObjectsFromPaths(files)).call();
            if (!ok) throw new IllegalStateException("javac failed on R classes");
        }
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // The reverse-sorted order puts each child before its parent directory, so every
            // directory is empty when deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
        }
    }

    // ------------------------------------------------------------------ aapt2 -> aapt1
    // Library AARs built with AGP 8 contain resource *syntax* that only aapt2 accepts.
    // These rewrites are what aapt2 itself does internally; no value is changed:
    //  * <id name="x"/>                     -> <item type="id" name="x"/>
    //  * <macro name="m">v</macro>, @macro/m -> definition dropped, references replaced by v
    //  * a <declare-styleable> listing the same <attr> twice -> second one dropped;
    //    format= on an android: attr (a re-definition for aapt1) dropped
    //  * <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction">
    //  * every @id/x mentioned anywhere is declared up front (aapt1 needs @+id first)
    //  * <aapt:attr name="android:drawable"><vector/></aapt:attr> inline XML -> extracted
    //    into a sibling resource file <file>__aaptN.xml referenced from the parent
    static class Aapt2Lowering {
        /**
         * Files that mention this namespace are the ones checked for inline aapt:attr content.
         */
        static final String AAPT_NS = "http://schemas.android.com/aapt";
        /**
         * Matches only when name is the first attribute; DOTALL with a lazy body lets a definition
         * span lines and stop at its own closing tag.
         */
        static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        /**
         * Accepts both the self-closing form and an empty open and close pair.
         */
        static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
        /**
         * The lazy DOTALL match ends each block at its first closing tag, so neighbouring
         * styleables are handled separately.
         */
        static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);
        /**
         * Only self-closing attr tags match, so an attr with enum or flag children is never
         * dropped as a duplicate.
         */
        static final Pattern ATTR_IN_STYLEABLE = Pattern.compile("<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?/>");

        /**
         * The body is trimmed, and a later definition of the same name overwrites an earlier one
         * across files and roots.
         */
        static void collectMacros(Path res, Map<String, String> macros) throws IOException {
            for (Path f : valuesFiles(res)) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        static List<Path> valuesFiles(Path res) throws IOException {
            try (Stream<Path> s = Files.walk(res)) {
                // Selects .xml files whose parent directory is values or values-qualifier, e.g.
                // values-night/colors.xml.
                return s.filter(f -> f.getParent().getFileName().toString().matches("values(-.*)?") && f.toString().endsWith(".xml")).toList();
            }
        }
        static String expandMacros(String t, Map<String, String> macros) {
            // Up to 10 passes resolve macros that refer to macros, e.g. a = "@macro/b" and b =
            // "@string/x" turn "@macro/a" into "@macro/b" in pass 1 and "@string/x" in pass 2;
            // references left after 10 passes stay in the text.
            for (int i = 0; i < 10 && t.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = macros.get(m.group(1));
                    if (v == null) throw new IllegalStateException("undefined macro " + m.group(1));
                    // quoteReplacement keeps a '$' or backslash in a macro body from being read as
                    // a group reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement(v));
                }
                m.appendTail(sb);
                t = sb.toString();
            }
            return t;
        }
        /**
         * e.g. <dimen name="w">30%</dimen> becomes <item name="w" type="dimen"
         * format="fraction">30%</item>; "50%p" values are matched too.
         */
        static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
        static final Pattern ID_REF = Pattern.compile("(?<![:\\w])@\\+?id/([A-Za-z0-9_.]+)");
        /**
         * Handles format= after the name, e.g. <attr name="android:textColor" format="color"/>
         * becomes <attr name="android:textColor"/>; the next pattern handles format= before the
         * name.
         */
        static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\b[^>]*?\\bname=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"");
        static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("(<attr\\b[^>]*?)\\s+format=\"[^\"]*\"([^>]*?\\bname=\"android:[^\"]+\")");
        /**
         * The values-only rewrites apply just to files under values directories, while macro
         * expansion, id collection and inline extraction apply to every .xml; the file list is
         * taken before the loop, so files created by extractInline are handled by its own
         * recursion.
         */
        static void lower(Path res, Map<String, String> macros, Set<String> ids) throws Exception {
            List<Path> xmls;
            try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(f -> f.toString().endsWith(".xml")).toList(); }
            for (Path f : xmls) {
                String t = Files.readString(f), o = t;
                boolean values = f.getParent().getFileName().toString().matches("values(-.*)?");
                if (values) {
                    // The definitions can go because collectMacros has already recorded them.
                    t = MACRO.matcher(t).replaceAll("");
                    t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    // format= on an android: attr re-defines a framework attr (aapt1 error)
                    t = ANDROID_ATTR_FORMAT.matcher(t).replaceAll("$1");
                    t = ANDROID_ATTR_FORMAT2.matcher(t).replaceAll("$1$2");
                    t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    Matcher sm = STYLEABLE.matcher(t);
                    StringBuilder sb = new StringBuilder();
                    // For each styleable block, the first self-closing attr of each name is kept
                    // and later ones are replaced by nothing, e.g. two <attr name="color"/> become
                    // one.
                    while (sm.find()) {
                        String block = sm.group();
                        Set<String> seen = new HashSet<>();
                        Matcher am = ATTR_IN_STYLEABLE.matcher(block);
                        StringBuilder bb = new StringBuilder();
                        while (am.find()) am.appendReplacement(bb, seen.add(am.group(1)) ? Matcher.quoteReplacement(am.group()) : "");
                        am.appendTail(bb);
                        // quoteReplacement is needed because the block text may contain '$' or
                        // backslashes.
                        sm.appendReplacement(sb, Matcher.quoteReplacement(bb.toString()));
                    }
                    sm.appendTail(sb);
                    t = sb.toString();
                }
                if (t.contains("@macro/")) t = expandMacros(t, macros);
                Matcher im = ID_REF.matcher(t);
                while (im.find()) ids.add(im.group(1));
                // Only changed files are rewritten.
                if (!t.equals(o)) Files.writeString(f, t);
                if (!values && t.contains(AAPT_NS)) extractInline(f);
            }
        }
        static void extractInline(Path f) throws Exception {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document doc = dbf.newDocumentBuilder().parse(f.toFile());
            String base = f.getFileName().toString().replaceAll("\\.xml$", "");
            String type = f.getParent().getFileName().toString().replaceAll("-.*", "");
            NodeList nl = doc.getElementsByTagNameNS(AAPT_NS, "attr");
            List<Element> inl = new ArrayList<>();
            // Copies the live NodeList into a list first, because removing elements would
            // otherwise shift it during the loop.
            for (int i = 0; i < nl.getLength(); i++) inl.add((Element) nl.item(i));
            int n = 0;
            for (Element a : inl) {
                if (a.getParentNode() == null) continue;
                Element content = null;
                // The last element child is taken as the inline content; an aapt:attr without one
                // is removed and sets no attribute.
                for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element e) content = e;
                String attrName = a.getAttribute("name");
                Element parent = (Element) a.getParentNode();
                parent.removeChild(a);
                if (content == null) continue;
                // The counter runs per file, so a nested inline in icon__aapt0.xml becomes
                // icon__aapt0__aapt0.xml.
                String newName = base + "__aapt" + (n++);
                Document nd = dbf.newDocumentBuilder().newDocument();
                Element copy = (Element) nd.importNode(content, true);
                nd.appendChild(copy);
                // Declares both prefixes on the new root so the standalone file still resolves
                // android: and aapt: names.
                copy.setAttribute("xmlns:android", ANDROID_NS);
                copy.setAttribute("xmlns:aapt", AAPT_NS);
                Path nf = f.resolveSibling(newName + ".xml");
                write(nd, nf);
                String ref = "@" + type + "/" + newName;
                // android: names are set in the android namespace so the serialized attribute
                // binds to it; other names are set as plain attributes.
                if (attrName.startsWith("android:")) parent.setAttributeNS(ANDROID_NS, attrName, ref);
                else parent.setAttribute(attrName, ref);
                extractInline(nf);                                 // nested inline XML
            }
            // The parent file is serialized again even when no aapt:attr element was found.
            write(doc, f);
        }
        static void write(Document d, Path f) throws Exception {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            try (Writer w = Files.newBufferedWriter(f)) { t.transform(new DOMSource(d), new StreamResult(w)); }
        }
    }

    // ------------------------------------------------------------------ framework table
    // The API 35 resources.arsc uses table features that libandroidfw 10 (Debian's
    // aapt) cannot parse: ResTable_type.FLAG_OFFSET16 (Android 14), compact
    // ResTable_entry (FLAG_COMPACT, Android 14), the RES_TABLE_STAGED_ALIAS_TYPE
    // chunk (Android 12) and extra id-0x01 packages holding *staged* resources (whose
    // finalised copies are in the main package). We keep the main package, drop the
    // staged-alias chunk and re-serialise each type chunk with 32-bit offsets and
    // full entries. IDs, names, values and configurations are unchanged, so the IDs
    // compiled into the app are the ones Robolectric's SDK 35 framework uses.
    static class FrameworkResCompat {
        /**
         * Chunk type codes of the binary resource table; every chunk starts with u16 type, u16
         * header size and u32 total size.
         */
        static final int RES_TABLE_TYPE = 0x0002, RES_TABLE_PACKAGE_TYPE = 0x0200,
                RES_TABLE_TYPE_TYPE = 0x0201, RES_TABLE_STAGED_ALIAS_TYPE = 0x0206;
        /**
         * Flags of a type chunk, stored in the byte at offset 9.
         */
        static final int FLAG_SPARSE = 0x01, FLAG_OFFSET16 = 0x02;
        /**
         * Flags of an entry, held in the u16 at offset 2 of each entry.
         */
        static final int ENTRY_FLAG_COMPLEX = 0x1, ENTRY_FLAG_COMPACT = 0x8;

        static void convert(Path in, Path out) throws Exception {
            // Returns early when the output is newer than the input jar, so a changed android-all
            // jar triggers a new conversion.
            if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) > 0) return;
            byte[] arsc, manifest = null;
            try (ZipFile zf = new ZipFile(in.toFile())) {
                arsc = zf.getInputStream(zf.getEntry("resources.arsc")).readAllBytes();
                ZipEntry m = zf.getEntry("AndroidManifest.xml");
                if (m != null) manifest = zf.getInputStream(m).readAllBytes();
            }
            byte[] converted = convertTable(arsc);
            Files.createDirectories(out.toAbsolutePath().getParent());
            // Writing to a temporary file and moving it into place means an interrupted run never
            // leaves a partial apk under the final name, which the timestamp check would otherwise
            // accept.
            Path tmp = out.resolveSibling(out.getFileName() + ".tmp");
            try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(tmp))) {
                if (manifest != null) put(zos, "AndroidManifest.xml", manifest);
                put(zos, "resources.arsc", converted);
            }
            Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
        }
        static void put(ZipOutputStream zos, String name, byte[] data) throws IOException {
            ZipEntry e = new ZipEntry(name);
            // STORED entries need size, compressed size and CRC set before putNextEntry, or
            // ZipOutputStream rejects them; the data is written uncompressed.
            e.setMethod(ZipEntry.STORED);
            e.setSize(data.length); e.setCompressedSize(data.length);
            CRC32 crc = new CRC32(); crc.update(data); e.setCrc(crc.getValue());
            zos.putNextEntry(e); zos.write(data); zos.closeEntry();
        }
        /**
         * A little-endian view over the same array, matching the byte order of the resource table.
         */
        static ByteBuffer le(byte[] b) { return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN); }
        static byte[] convertTable(byte[] d) throws IOException {
            ByteBuffer b = le(d);
            if (b.getShort(0) != RES_TABLE_TYPE) throw new IOException("not a resource table");
            // The first child chunk starts right after the table header, whose size is the u16 at
            // offset 2.
            int off = b.getShort(2) & 0xffff;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            boolean packageDone = false;
            while (off < d.length) {
                int type = b.getShort(off) & 0xffff, size = b.getInt(off + 4);
                if (type == RES_TABLE_PACKAGE_TYPE) {
                    // Only the first package chunk is converted and kept; chunks of any other
                    // kind, such as the global string pool, are copied unchanged.
                    if (!packageDone) { body.write(convertPackage(d, off, size)); packageDone = true; }
                } else body.write(d, off, size);                  // global string pool
                off += size;
            }
            byte[] bb = body.toByteArray();
            ByteBuffer o = ByteBuffer.allocate(12 + bb.length).order(ByteOrder.LITTLE_ENDIAN);
            // The new header is type, header size 12, total size including the header, and a
            // package count of 1.
            o.putShort((short) RES_TABLE_TYPE).putShort((short) 12).putInt(12 + bb.length).putInt(1).put(bb);
            return o.array();
        }
        static byte[] convertPackage(byte[] d, int start, int size) throws IOException {
            ByteBuffer b = le(d);
            int headerSize = b.getShort(start + 2) & 0xffff;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The package header is copied as is; only its size field is patched at the end.
            out.write(d, start, headerSize);
            int off = start + headerSize;
            while (off < start + size) {
                int type = b.getShort(off) & 0xffff, csize = b.getInt(off + 4);
                if (type == RES_TABLE_TYPE_TYPE) out.write(convertType(d, off));
                else if (type != RES_TABLE_STAGED_ALIAS_TYPE) out.write(d, off, csize);
                off += csize;
            }
            byte[] res = out.toByteArray();
            le(res).putInt(4, res.length);
            return res;
        }
        static byte[] convertType(byte[] d, int start) throws IOException {
            ByteBuffer b = le(d);
            // Layout of a type chunk header: flags at offset 9, entry count at 12, start of the
            // entries relative to the chunk at 16, with the offset table right after the header.
            int headerSize = b.getShort(start + 2) & 0xffff, flags = d[start + 9] & 0xff;
            int entryCount = b.getInt(start + 12), entriesStart = b.getInt(start + 16);
            int offsetsBase = start + headerSize, entriesBase = start + entriesStart;
            boolean sparse = (flags & FLAG_SPARSE) != 0;
            List<int[]> present = new ArrayList<>();              // {index, absolute position}
            for (int i = 0; i < entryCount; i++) {
                // Sparse tables hold u16 index and u16 offset/4 pairs, 16-bit tables hold offset/4
                // with 0xffff for absent, and the plain form holds u32 byte offsets with -1 for
                // absent; e.g. a 16-bit value 3 puts the entry at entriesBase + 12.
                if (sparse) {
                    present.add(new int[]{b.getShort(offsetsBase + i * 4) & 0xffff,
                            entriesBase + (b.getShort(offsetsBase + i * 4 + 2) & 0xffff) * 4});
                } else if ((flags & FLAG_OFFSET16) != 0) {
                    int o = b.getShort(offsetsBase + i * 2) & 0xffff;
                    if (o != 0xffff) present.add(new int[]{i, entriesBase + o * 4});
                } else {
                    int o = b.getInt(offsetsBase + i * 4);
                    if (o != -1) present.add(new int[]{i, entriesBase + o});
                }
            }
            ByteArrayOutputStream entries = new ByteArrayOutputStream();
            int[] offs = new int[present.size()];
            // Entries are written back to back; convertEntry always returns a length that is a
            // multiple of 4, so offs[i] / 4 is exact for the sparse table.
            for (int i = 0; i < present.size(); i++) { offs[i] = entries.size(); entries.write(convertEntry(d, present.get(i)[1])); }
            ByteBuffer ot;
            if (sparse) {                                          // FLAG_SPARSE is understood since Android 8
                ot = ByteBuffer.allocate(present.size() * 4).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < present.size(); i++) ot.putShort((short) present.get(i)[0]).putShort((short) (offs[i] / 4));
            } else {
                int[] table = new int[entryCount];
                Arrays.fill(table, -1);
                // Dense output uses 32-bit byte offsets with -1 for every index that had no entry.
                for (int i = 0; i < present.size(); i++) table[present.get(i)[0]] = offs[i];
                ot = ByteBuffer.allocate(entryCount * 4).order(ByteOrder.LITTLE_ENDIAN);
                for (int v : table) ot.putInt(v);
            }
            byte[] otb = ot.array(), eb = entries.toByteArray();
            int total = headerSize + otb.length + eb.length;
            ByteBuffer o = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
            o.put(d, start, headerSize);
            // Clears FLAG_OFFSET16 and every other flag except FLAG_SPARSE, because the offsets
            // are now written in the plain or sparse form.
            o.put(9, (byte) (sparse ? FLAG_SPARSE : 0));
            o.putInt(4, total);
            // A sparse chunk counts only the entries present, a dense one keeps its full count.
            o.putInt(12, sparse ? present.size() : entryCount);
            // Entries now begin right after the rebuilt offset table.
            o.putInt(16, headerSize + otb.length);
            o.position(headerSize);
            o.put(otb).put(eb);
            return o.array();
        }
        static byte[] convertEntry(byte[] d, int pos) {
            ByteBuffer b = le(d);
            int sizeOrKey = b.getShort(pos) & 0xffff, flags = b.getShort(pos + 2) & 0xffff;
            // A compact entry packs key, flags with the value type in the high byte, and the value
            // data into 8 bytes.
            if ((flags & ENTRY_FLAG_COMPACT) != 0) {               // {u16 key; u16 flags|type<<8; u32 data}
                ByteBuffer o = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                // Expands into a full 8-byte entry header (size 8, low flag byte without COMPACT,
                // u32 key) followed by an 8-byte value (size 8, reserved 0, type, data); e.g.
                // flags 0x1008 give entry flags 0 and value type 0x10.
                o.putShort((short) 8).putShort((short) (flags & 0xff & ~ENTRY_FLAG_COMPACT)).putInt(sizeOrKey);
                o.putShort((short) 8).put((byte) 0).put((byte) (flags >>> 8)).putInt(b.getInt(pos + 4));
                return o.array();
            }
            // A complex entry is its header plus count times 12-byte map items, with the count
            // read at offset 12; a simple entry is its header plus the value size read at the
            // value's start.
            int len = (flags & ENTRY_FLAG_COMPLEX) != 0
                    ? sizeOrKey + b.getInt(pos + 12) * 12
                    : sizeOrKey + (b.getShort(pos + sizeOrKey) & 0xffff);
            // Rounds up to 4 bytes, e.g. 18 becomes 20 while 16 stays 16, so the rebuilt offsets
            // stay 4-aligned.
            return Arrays.copyOfRange(d, pos, pos + ((len + 3) & ~3));
        }
    }
}
