// Build helper run by the pom (java build-tools/AarPrep.java ...), JDK only.
// Unzips the AARs, rewrites their res/ and the app's res/ into what Debian's aapt 1 accepts, links them into the
// resource APK that Robolectric reads, writes the R classes of the app and of every other R package, and the
// test_config.properties that points Robolectric at the manifest and the APK.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Holds the parsed options and the state that the steps share, all in static fields. main fills
 * them before any other method reads them. frameworkAttrs must be loaded before rewriteValues or
 * dropUnknownAndroidAttrs runs, because both look attribute names up in it.
 */
public class AarPrep {
    /**
     * Each entry is a source and destination pair, split at the first '=' only, so the destination
     * may itself contain '='.
     */
    static final List<String[]> extract = new ArrayList<>();
    static final List<Path> appRes = new ArrayList<>();
    static Path aars, manifest, assets, frameworkRes, work, gen, apk, testConfig;
    static String extraPackages = "", aapt = "aapt", packageName;
    /**
     * Resource folders whose -vN qualifier is above this API level are left out while rewriting.
     */
    static int maxApi = 29;
    static final List<String> aaptArgs = new ArrayList<>();
    static Set<String> frameworkAttrs;
    /**
     * Counts the version folders that were skipped plus the XML files whose text changed; it is
     * used only in the final summary line.
     */
    static int rewrites;

    public static void main(String[] a) throws Exception {
        // Each option takes the following argument through a[++i]. Later scalar options overwrite
        // earlier ones, while --extract, --res and --aapt-arg add up.
        for (int i = 0; i < a.length; i++) {
            switch (a[i]) {
                case "--extract" -> extract.add(a[++i].split("=", 2));
                case "--aars" -> aars = Paths.get(a[++i]);
                case "--manifest" -> manifest = Paths.get(a[++i]);
                case "--res" -> appRes.add(Paths.get(a[++i]));
                case "--assets" -> assets = Paths.get(a[++i]);
                case "--extra-packages" -> extraPackages = a[++i];
                case "--framework-res" -> frameworkRes = Paths.get(a[++i]);
                case "--max-api" -> maxApi = Integer.parseInt(a[++i]);
                case "--work" -> work = Paths.get(a[++i]);
                case "--gen" -> gen = Paths.get(a[++i]);
                case "--apk" -> apk = Paths.get(a[++i]);
                case "--test-config" -> testConfig = Paths.get(a[++i]);
                case "--aapt" -> aapt = a[++i];
                case "--aapt-arg" -> aaptArgs.add(a[++i]);
                default -> throw new IllegalArgumentException("unknown option " + a[i]);
            }
        }
        // Extraction runs first, so a run with only --extract and no --manifest unzips and then
        // returns at the next check.
        for (String[] e : extract) unzipAll(Paths.get(e[0]), Paths.get(e[1]));
        if (manifest == null) return;
        // work and gen are wiped on each run so that rewritten resources or R files from an
        // earlier run cannot mix in.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(work);
        // work must exist by now, because the attribute list is also written there as
        // framework-attrs.txt.
        frameworkAttrs = readFrameworkAttrs();

        // the manifest: aapt 1 wants package= and uses-sdk
        String m = Files.readString(manifest);
        // The first package="..." anywhere in the manifest text gives the app package.
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
        if (!pm.find()) throw new IllegalStateException("the manifest has no package=");
        packageName = pm.group(1);
        // The default uses-sdk is inserted right after the first <manifest ...> opening tag, and
        // only when no <uses-sdk appears at all.
        if (!m.contains("<uses-sdk"))
            m = m.replaceFirst("(<manifest[^>]*>)", "$1\n    <uses-sdk android:minSdkVersion=\"23\" android:targetSdkVersion=\"34\"/>");
        Path workManifest = work.resolve("AndroidManifest.xml");
        Files.writeString(workManifest, m);

        // resources: app folders first (first wins), then every AAR's res
        List<Path> resDirs = new ArrayList<>();
        // n grows only for folders that exist, so the outputs are app-res/0, app-res/1 and so on
        // in argument order, and resDirs keeps that order for the -S flags.
        int n = 0;
        for (Path r : appRes) {
            if (!Files.isDirectory(r)) continue;
            Path out = work.resolve("app-res").resolve(String.valueOf(n++));
            if (rewriteRes(r, out)) resDirs.add(out);
        }
        // Sorting by package keeps R generation in a fixed order; if two AARs declare the same
        // package, the later directory in sorted order replaces the earlier one.
        Map<String, Path> aarPackages = new TreeMap<>();
        if (aars != null && Files.isDirectory(aars)) {
            try (Stream<Path> s = Files.list(aars).sorted()) {
                for (Path dir : s.collect(Collectors.toList())) {
                    Path am = dir.resolve("AndroidManifest.xml");
                    if (!Files.exists(am)) continue;
                    Matcher p = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(am));
                    // A package is recorded only when it has both package= and R.txt, yet its res
                    // folder is rewritten in either case.
                    if (p.find() && Files.exists(dir.resolve("R.txt"))) aarPackages.put(p.group(1), dir);
                    Path res = dir.resolve("res");
                    if (!Files.isDirectory(res)) continue;
                    Path out = work.resolve("res").resolve(dir.getFileName().toString());
                    if (rewriteRes(res, out)) resDirs.add(out);
                }
            }
        }

        // aapt
        Path javaOut = work.resolve("aapt-java");
        Files.createDirectories(javaOut);
        Files.createDirectories(apk.getParent());
        // --output-text-symbols points at work, which is where the R.txt read further down is
        // written.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", workManifest.toString(), "-I", frameworkRes.toString(), "-F", apk.toString(),
                "-J", javaOut.toString(), "--output-text-symbols", work.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Extra --aapt-arg values come last, after every -S and -A flag.
        cmd.addAll(aaptArgs);
        // The command is saved before aapt runs so that a failure can be repeated by hand; the
        // arguments are joined with plain spaces and are not quoted.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        // aapt's output goes straight to this process's console; a nonzero exit stops the run
        // before any R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in " + work.resolve("aapt-command.txt"));

        // R classes: one full R of the app package, the others extend its inner classes
        Map<String, Map<String, String>> table = readRTxt(work.resolve("R.txt"));
        // A null base gives the app's R every linked symbol as a final field, with no inheritance.
        writeR(packageName, table, null, Map.of());
        Set<String> others = new TreeSet<>();
        for (String x : extraPackages.split("[:,]")) if (!x.isBlank()) others.add(x.trim());
        StringBuilder missing = new StringBuilder();
        for (Map.Entry<String, Path> e : aarPackages.entrySet()) {
            if (e.getKey().equals(packageName)) continue;
            // For each AAR package, symbols listed in its own R.txt but missing from the linked
            // table get placeholders, so code built against the library still finds the field. For
            // example, a line "int string foo 0x7f0a0001" that is absent from the table yields
            // string.foo = 0. Each one is also logged as "package type name".
            Map<String, Map<String, String>> placeholders = new TreeMap<>();
            for (Map.Entry<String, Map<String, String>> t : readRTxt(e.getValue().resolve("R.txt")).entrySet())
                for (Map.Entry<String, String> f : t.getValue().entrySet())
                    if (!table.getOrDefault(t.getKey(), Map.of()).containsKey(f.getKey())) {
                        placeholders.computeIfAbsent(t.getKey(), k -> new TreeMap<>()).put(f.getKey(), f.getValue().startsWith("{") ? "{}" : "0");
                        missing.append(e.getKey()).append(" ").append(t.getKey()).append(" ").append(f.getKey()).append('\n');
                    }
            writeR(e.getKey(), table, packageName, placeholders);
        }
        // An extra package that is neither the app nor an AAR package gets an R whose inner
        // classes extend the app's and declare no fields of their own.
        for (String o : others) if (!o.equals(packageName) && !aarPackages.containsKey(o)) writeR(o, table, packageName, Map.of());
        // The file is written even when it is empty.
        Files.writeString(work.resolve("missing-r-symbols.txt"), missing.toString());

        if (testConfig != null) {
            // The three keys carry absolute paths, so the properties hold whatever directory the
            // tests run from.
            Path tc = testConfig.resolve("com/android/tools/test_config.properties");
            Files.createDirectories(tc.getParent());
            Files.writeString(tc, "android_merged_manifest=" + workManifest.toAbsolutePath() + "\n"
                    + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                    + "android_custom_package=" + packageName + "\n");
        }
        System.out.println("AarPrep: " + resDirs.size() + " res folders, " + rewrites + " rewrites, R for "
                + (1 + aarPackages.size() + others.size()) + " packages");
    }

    // ---- AARs ----
    static void unzipAll(Path src, Path dest) throws IOException {
        // dest is wiped first so that AARs no longer present do not linger; a missing src leaves
        // dest empty.
        deleteTree(dest);
        Files.createDirectories(dest);
        if (!Files.isDirectory(src)) return;
        try (Stream<Path> s = Files.list(src)) {
            for (Path aar : s.filter(f -> f.toString().endsWith(".aar")).collect(Collectors.toList())) {
                // Each AAR unpacks into a folder named after the file without .aar, for example
                // foo.aar goes to dest/foo.
                Path out = dest.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
                try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                        Path f = out.resolve(e.getName()).normalize();
                        // Entries whose normalized path falls outside the AAR's folder, such as
                        // "../x", are skipped.
                        if (!f.startsWith(out)) continue;
                        if (e.isDirectory()) { Files.createDirectories(f); continue; }
                        Files.createDirectories(f.getParent());
                        // Copying from z reads only the bytes of the current entry.
                        Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    // ---- res rewriting ----
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(?=-|$)");

    // true when the rewritten folder holds resources
    static boolean rewriteRes(Path src, Path out) throws Exception {
        // Macros from every values* folder share one map. A name defined twice keeps the later
        // definition, taken in sorted folder order and then sorted file order.
        Map<String, String> macros = new HashMap<>();
        List<Path> folders;
        try (Stream<Path> s = Files.list(src)) { folders = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        // collect <macro> first: they are inlined everywhere
        for (Path f : folders) {
            if (!f.getFileName().toString().startsWith("values")) continue;
            for (Path x : list(f)) {
                Matcher mm = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(x));
                while (mm.find()) macros.put(mm.group(1), mm.group(2));
            }
        }
        for (Path f : folders) {
            String name = f.getFileName().toString();
            Matcher v = VERSION.matcher(name);
            // A folder above maxApi is dropped whole; with maxApi 29, values-v31 is skipped and
            // values-v29 is kept.
            if (v.find() && Integer.parseInt(v.group(1)) > maxApi) { rewrites++; continue; }
            Path of = out.resolve(name);
            Files.createDirectories(of);
            for (Path x : list(f)) {
                String fn = x.getFileName().toString();
                // Non-XML files such as images are copied unchanged.
                if (!fn.endsWith(".xml")) { Files.copy(x, of.resolve(fn), StandardCopyOption.REPLACE_EXISTING); continue; }
                String t = Files.readString(x);
                String t0 = t;
                // Only @macro/name references that end at a closing quote (an attribute value) or
                // stand alone between tags (element text) are replaced; for example
                // android:text="@macro/title" takes the macro's text.
                for (Map.Entry<String, String> e : macros.entrySet()) t = t.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"")
                        .replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
                if (name.startsWith("values")) t = rewriteValues(t);
                else {
                    // Every id reference becomes a declaration, so ids defined in another file or
                    // library still resolve when this file is linked.
                    t = t.replace("\"@id/", "\"@+id/");
                    t = dropUnknownAndroidAttrs(t);
                    // Extraction parses and reserializes the whole document, so it runs only when
                    // aapt:attr appears.
                    if (t.contains("aapt:attr")) { t = extractInline(t, of, fn.replaceAll("\\.xml$", "")); }
                }
                // A file counts once, however many steps changed it.
                if (!t.equals(t0)) rewrites++;
                Files.writeString(of.resolve(fn), t);
            }
        }
        // out is created only when at least one folder was kept, so a res folder with no usable
        // subfolders returns false and is not given to aapt.
        return Files.isDirectory(out);
    }

    static String rewriteValues(String t) {
        // Macro definitions are removed because their uses were already inlined above.
        t = t.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>([^<]*)</id>", "<item type=\"id\" name=\"$1\">$2</item>");
        // A dimen whose value ends in %, such as 50%, is declared again as a fraction item.
        t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // style items naming framework attributes that API 29 does not know
        t = Pattern.compile("<item name=\"android:([A-Za-z_]+)\"[^>]*>[^<]*</item>").matcher(t).replaceAll(r ->
                frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        // The self-closing form of a style item is filtered by the same rule.
        t = Pattern.compile("<item name=\"android:([A-Za-z_]+)\"[^>]*/>").matcher(t).replaceAll(r ->
                frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        // android: attributes inside declare-styleable: no format; unknown ones become private attrs
        Matcher ds = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(t);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            String block = ds.group();
            block = Pattern.compile("<attr ([^>]*?)name=\"android:([A-Za-z_]+)\"([^>]*?)(/?)>").matcher(block).replaceAll(r -> {
                // format is removed from a framework attr's other attributes, and whatever remains
                // is kept in its original order.
                String attrs = (r.group(1) + r.group(3)).replaceAll("format=\"[^\"]*\"", "").trim();
                if (frameworkAttrs.contains(r.group(2)))
                    return Matcher.quoteReplacement("<attr name=\"android:" + r.group(2) + "\"" + (attrs.isEmpty() ? "" : " " + attrs) + r.group(4) + ">");
                // An unknown android:foo becomes a local attr named android_foo with a broad
                // format, and its other attributes are dropped.
                return Matcher.quoteReplacement("<attr name=\"android_" + r.group(2) + "\" format=\"reference|string|color|dimension|float|integer|boolean|fraction\"" + r.group(4) + ">");
            });
            // quoteReplacement keeps any $ or \ in the block from being read as a group reference.
            ds.appendReplacement(sb, Matcher.quoteReplacement(block));
        }
        ds.appendTail(sb);
        return sb.toString();
    }

    /**
     * Removes each android:name="value" attribute, together with the whitespace before it, whose
     * name the framework does not list.
     */
    static String dropUnknownAndroidAttrs(String t) {
        return Pattern.compile("\\s+android:([A-Za-z_]+)=\"[^\"]*\"").matcher(t).replaceAll(r ->
                frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
    }

    // <aapt:attr name="android:x"><child .../></aapt:attr>  ->  android:x="@drawable/file__aapt_folder_N" and a file of its own
    static String extractInline(String t, Path folder, String base) throws Exception {
        // Namespace-aware parsing lets extractFrom match aapt:attr by namespace URI and local name
        // instead of by prefix.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(t.getBytes(StandardCharsets.UTF_8)));
        // The one-element array is a counter shared across the recursion, so each file extracted
        // from this document gets its own suffix.
        int[] count = {0};
        extractFrom(d.getDocumentElement(), d, folder, base, count);
        return serialize(d);
    }

    static void extractFrom(Element e, Document d, Path folder, String base, int[] count) throws Exception {
        NodeList kids = e.getChildNodes();
        // Children are walked backwards so that removing one does not shift the ones still to
        // visit. Each child is handled depth-first, so a nested aapt:attr is pulled out before its
        // parent's child is copied.
        for (int i = kids.getLength() - 1; i >= 0; i--) {
            if (!(kids.item(i) instanceof Element k)) continue;
            extractFrom(k, d, folder, base, count);
            if (!"attr".equals(k.getLocalName()) || !"http://schemas.android.com/aapt".equals(k.getNamespaceURI())) continue;
            Element child = null;
            // When the aapt:attr holds several elements, the last one is used.
            for (Node c = k.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element ce) child = ce;
            String attr = k.getAttribute("name");
            // For example, base "ic_logo" in folder "drawable-v24" with count 0 gives
            // "ic_logo__aapt_drawable_v24_0".
            String fileName = base + "__aapt_" + folder.getFileName().toString().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_]", "_") + "_" + (count[0]++);
            if (child != null) {
                Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element copy = (Element) nd.importNode(child, true);
                nd.appendChild(copy);
                copy.setAttribute("xmlns:android", "http://schemas.android.com/apk/res/android");
                copy.setAttribute("xmlns:app", "http://schemas.android.com/apk/res-auto");
                // The file is always written to the plain drawable folder next to the current one,
                // whatever qualifiers the source folder has.
                Path target = folder.getParent().resolve("drawable").resolve(fileName + ".xml");
                Files.createDirectories(target.getParent());
                Files.writeString(target, serialize(nd));
            }
            e.removeChild(k);
            // An android: name is set in the android namespace so the serialized attribute keeps
            // its prefix; any other name is set as a plain attribute.
            if (attr.startsWith("android:")) e.setAttributeNS("http://schemas.android.com/apk/res/android", attr, "@drawable/" + fileName);
            else e.setAttribute(attr, "@drawable/" + fileName);
        }
    }

    static String serialize(Document d) throws Exception {
        Transformer tr = TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter();
        tr.transform(new DOMSource(d), new StreamResult(w));
        return w.toString();
    }

    static Set<String> readFrameworkAttrs() throws Exception {
        Path cache = work.resolve("framework-attrs.txt");
        // stderr is merged into stdout so a single stream holds all the output; names are taken
        // from lines of the form "spec resource 0x... android:attr/name".
        Process p = new ProcessBuilder(aapt, "dump", "resources", frameworkRes.toString()).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z_]+)").matcher(new String(p.getInputStream().readAllBytes()));
        while (m.find()) attrs.add(m.group(1));
        // The output is read to its end before waiting, so a large dump cannot fill the pipe and
        // stall the child.
        p.waitFor();
        // A sorted copy is written for inspection; only the returned set is used.
        Files.writeString(cache, String.join("\n", new TreeSet<>(attrs)));
        return attrs;
    }

    // ---- R ----
    // type -> name -> value ("0x7f..." or "{ ... }")
    static Map<String, Map<String, String>> readRTxt(Path f) throws IOException {
        Map<String, Map<String, String>> m = new TreeMap<>();
        // A missing R.txt gives an empty map, so an AAR without one adds no placeholders.
        if (!Files.exists(f)) return m;
        for (String line : Files.readAllLines(f)) {
            // Lines read "kind type name value" and are split at most four ways so that array
            // values keep their spaces. For example, "int[] styleable Foo { 0x7f010001, 0x7f010002
            // }" gives styleable, Foo and the braced list. The kind is dropped, because writeR
            // spots arrays by a leading '{'.
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            m.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], p[3].trim());
        }
        return m;
    }

    /**
     * With a base, each type the table also has extends base.R.type and declares only extra's
     * fields; a type found only in extra becomes a standalone class holding those fields.
     */
    static void writeR(String pkg, Map<String, Map<String, String>> table, String base, Map<String, Map<String, String>> extra) throws IOException {
        StringBuilder s = new StringBuilder("package ").append(pkg).append(";\n\npublic class R {\n");
        Set<String> types = new TreeSet<>(table.keySet());
        types.addAll(extra.keySet());
        for (String type : types) {
            boolean inherit = base != null && table.containsKey(type);
            s.append("  public static class ").append(type);
            if (inherit) s.append(" extends ").append(base).append(".R.").append(type);
            s.append(" {\n");
            // The app's fields are a copy of the table, so merging extra into them leaves the
            // table unchanged.
            Map<String, String> fields = inherit ? extra.getOrDefault(type, Map.of()) : new TreeMap<>(table.getOrDefault(type, Map.of()));
            if (!inherit) fields.putAll(extra.getOrDefault(type, Map.of()));
            for (Map.Entry<String, String> f : fields.entrySet()) {
                boolean array = f.getValue().startsWith("{");
                // Fields are final only in the app's R. An array value such as "{}" is written as
                // new int[] {}.
                s.append("    public static ").append(base == null ? "final " : "").append(array ? "int[] " : "int ")
                        .append(f.getKey()).append(" = ").append(array ? "new int[] " + f.getValue() : f.getValue()).append(";\n");
            }
            s.append("  }\n");
        }
        s.append("}\n");
        // For example, package com.example.app is written to gen/com/example/app/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, s.toString());
    }

    // ---- files ----
    static List<Path> list(Path dir) throws IOException {
        // Only regular files are listed, sorted so that processing order and macro precedence stay
        // the same from run to run.
        try (Stream<Path> s = Files.list(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path p) throws IOException {
        if (p == null || !Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
