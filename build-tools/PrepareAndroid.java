// Build helper (JDK only), run by the pom in generate-sources:
//  1. unpacks each AAR of target/aars, adapts its res/ for Debian's aapt 1 and puts its classes.jar on the class path;
//  2. copies src/main/res and pins every resource it holds to the number that the committed R.java gives (values/public.xml);
//  3. runs aapt into target/resources.ap_ and the libraries' R classes (the app's own R stays the committed one).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class PrepareAndroid {
    /**
     * Finds an API-level qualifier anywhere in a folder name. "values-v31" and "values-night-v31"
     * give 31, and "layout-v30-land" gives 30. "values-vi" does not match, because digits must
     * follow the v.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * Names are AAR file names without ".aar". For these, the classes go to test-classes and the
     * res folder is never handed to aapt.
     */
    static final Set<String> TEST_AARS = new HashSet<>(Arrays.asList("monitor", "espresso-idling-resource"));

    /**
     * Expects four arguments: the project base dir, the build target dir, the app package, and the
     * value passed on to aapt's --extra-packages. Fewer arguments end in
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String appPackage = args[2], extraPackages = args[3];
        Path aarDir = target.resolve("aars"), unpacked = target.resolve("aar");
        List<Path> libraryRes = new ArrayList<>();
        if (Files.isDirectory(aarDir)) {
            try (Stream<Path> s = Files.list(aarDir)) {
                // Sorting fixes the order of the library -S arguments. It also fixes which AAR
                // wins when two classes.jar files hold the same path, so repeated builds behave
                // the same way.
                for (Path aar : s.sorted().collect(Collectors.toList())) {
                    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                    boolean testOnly = TEST_AARS.contains(name);
                    Path out = unpacked.resolve(name);
                    // The .done marker makes unpacking and res adaptation happen once per AAR
                    // name. A run that died midway leaves no marker, so its partial tree is wiped
                    // and redone. A changed AAR with the same name is not picked up until its
                    // folder under target/aar is removed.
                    if (!Files.exists(out.resolve(".done"))) {
                        deleteTree(out);
                        unzip(aar, out);
                        if (Files.isDirectory(out.resolve("res"))) adaptRes(out.resolve("res"));
                        Files.createFile(out.resolve(".done"));
                    }
                    Path jar = out.resolve("classes.jar");
                    // unzipClasses never overwrites, so the first AAR in sorted order keeps any
                    // duplicated class. Class files left by an earlier run also stay in place.
                    if (Files.exists(jar)) unzipClasses(jar, target.resolve(testOnly ? "test-classes" : "classes"));
                    if (!testOnly && Files.isDirectory(out.resolve("res"))) libraryRes.add(out.resolve("res"));
                }
            }
        }
        // The app's res is copied fresh each run, so the generated public.xml lands in the copy
        // and src/main/res is left untouched.
        Path appRes = target.resolve("app-res");
        deleteTree(appRes);
        copyTree(base.resolve("src/main/res"), appRes);
        // Package dots become folders, so "a.b.c" points at src/main/java/a/b/c/R.java.
        Path rJava = base.resolve("src/main/java/" + appPackage.replace('.', '/') + "/R.java");
        writePublicXml(rJava, appRes);

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f forces overwrite, -m creates package folders under -J, and --auto-add-overlay lets
        // later -S folders add resources the first one lacks. app-res is listed first, and aapt
        // lets the leftmost folder win when a resource is defined twice.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", appRes.toString()));
        for (Path r : libraryRes) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.addAll(Arrays.asList("-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", target.resolve("resources.ap_").toString(), "-J", gen.toString(),
                "--extra-packages", extraPackages));
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // inheritIO sends aapt's output to the build log. A non-zero exit stops the build before
        // the R clean-up below.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Drops the app's own generated R, so the committed R.java under src/main/java is the only
        // one compiled.
        deleteTree(gen.resolve(appPackage.replace('.', '/')));
        // androidx reads the styleable index of android:lStar, which aapt 1 knows only as the plain lStar
        try (Stream<Path> s = Files.walk(gen)) {
            // An R.java is written back only when the alias was added. For example,
            // "ColorStateListItem_lStar = 4;" gains a following "ColorStateListItem_android_lStar
            // = 4;" with the same index.
            for (Path r : s.filter(f -> f.toString().endsWith("R.java")).collect(Collectors.toList())) {
                String java = read(r);
                String aliased = java.replaceAll("public static final int ColorStateListItem_lStar = (\\d+);",
                        "$0 public static final int ColorStateListItem_android_lStar = $1;");
                if (!aliased.equals(java)) Files.write(r, aliased.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** Pins each resource of res/ that R.java names to R.java's number; anim stays unpinned (aapt 1 wants type 1 for attr). */
    static void writePublicXml(Path rJava, Path res) throws IOException {
        // Names defined in the copied res, grouped by type. R fields other than ids are pinned
        // only when their resource is found here.
        Map<String, Set<String>> present = presentResources(res);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Holds the type from the last "public static final class" line seen, so each field is
        // filed under the nearest class line above it. Fields that come before any class line are
        // skipped.
        String type = null;
        // Only decimal values match, so a field whose value is written in hex is skipped.
        Pattern cls = Pattern.compile("public static final class (\\w+)"), field = Pattern.compile("public static final int (\\w+) = (-?\\d+);");
        for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
            Matcher m = cls.matcher(line);
            if (m.find()) { type = m.group(1); continue; }
            m = field.matcher(line);
            // Styleable fields hold arrays and indices rather than resource ids, so they are
            // skipped.
            if (!m.find() || type == null || type.equals("anim") || type.equals("styleable")) continue;
            // The decimal value becomes eight hex digits; for example, 2131230720 gives
            // 0x7f080000.
            String name = m.group(1), id = String.format("0x%08x", Long.parseLong(m.group(2)));
            // R fields spell a style's dots as underscores, so "Theme_App" is matched back to the
            // resource "Theme.App" and that dotted name is written. A style with no match is
            // dropped.
            if (type.equals("style")) {
                Set<String> styles = present.getOrDefault("style", Collections.emptySet());
                String real = null;
                for (String s : styles) if (s.replace('.', '_').equals(name)) real = s;
                if (real == null) continue;
                name = real;
            } else if (type.equals("id")) {
                // Each id gets a declaring item before its public entry, so every id in R.java
                // exists even when no layout or values file creates it.
                sb.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            } else if (!present.getOrDefault(type, Collections.emptySet()).contains(name)) {
                continue;
            }
            sb.append("  <public type=\"").append(type).append("\" name=\"").append(name).append("\" id=\"").append(id).append("\"/>\n");
        }
        sb.append("</resources>\n");
        // Written into the copy's values folder, replacing any public.xml copied over from
        // src/main/res.
        Files.createDirectories(res.resolve("values"));
        Files.write(res.resolve("values/public.xml"), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * For a file folder, the type is the folder name before its first dash and the name is the
     * file name up to its first dot. For example, drawable-hdpi/ic_back.9.png counts as drawable
     * "ic_back". A file name with no dot makes substring throw. Values folders are scanned for
     * named elements instead.
     */
    static Map<String, Set<String>> presentResources(Path res) throws IOException {
        Map<String, Set<String>> present = new HashMap<>();
        if (!Files.isDirectory(res)) return present;
        // Captures the element name and its attributes up to the first '>', so both self-closing
        // and open tags match. Elements without a name attribute are skipped below.
        Pattern valueItem = Pattern.compile("<(string|color|dimen|style|bool|integer|array|string-array|integer-array|item)\\b([^>]*)>");
        Pattern nameAttr = Pattern.compile("name=\"([^\"]+)\""), typeAttr = Pattern.compile("type=\"([^\"]+)\"");
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.collect(Collectors.toList())) {
                String folder = dir.getFileName().toString(), type = folder.split("-")[0];
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        String file = f.getFileName().toString();
                        if (!type.equals("values")) {
                            present.computeIfAbsent(type, k -> new HashSet<>()).add(file.substring(0, file.indexOf('.')));
                            continue;
                        }
                        Matcher m = valueItem.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                        while (m.find()) {
                            Matcher n = nameAttr.matcher(m.group(2));
                            if (!n.find()) continue;
                            String t = m.group(1);
                            // A generic item takes its type from its type attribute; for example,
                            // <item type="id" name="x"/> counts as id "x". An item without a type
                            // attribute is ignored.
                            if (t.equals("item")) { Matcher tt = typeAttr.matcher(m.group(2)); if (!tt.find()) continue; t = tt.group(1); }
                            if (t.endsWith("array")) t = "array";
                            present.computeIfAbsent(t, k -> new HashSet<>()).add(n.group(1));
                        }
                    }
                }
            }
        }
        return present;
    }

    /**
     * Makes two passes over the top-level folders. The first deletes folders for API level 30 and
     * above and gathers every macro from the values folders. The second rewrites the XML files, so
     * a macro defined in any values file is known before any file is edited.
     */
    static void adaptRes(Path res) throws IOException {
        List<Path> dirs;
        // The folder list is taken once, so folders deleted in the first pass still appear in it.
        // The second pass checks isDirectory to skip them.
        try (Stream<Path> s = Files.list(res)) { dirs = s.collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // Trailing whitespace is part of the match, so removing a macro also removes its line
        // break.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path dir : dirs) {
            Matcher v = VERSION_QUALIFIER.matcher(dir.getFileName().toString());
            // For example, values-v31 and layout-v30 are deleted while values-v29 stays. The
            // qualifier is tested before the values check, so folders of any resource type are
            // affected.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) { deleteTree(dir); continue; }
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path f : listFiles(dir)) {
                Matcher m = macro.matcher(read(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        for (Path dir : dirs) {
            if (!Files.isDirectory(dir)) continue;
            String folder = dir.getFileName().toString();
            for (Path f : listFiles(dir)) {
                if (!f.toString().endsWith(".xml")) continue;
                String s = read(f), o = s;
                if (folder.startsWith("values")) {
                    // Rewrites the forms aapt 1 cannot read. Macro definitions are removed and id
                    // elements become id items. A percent dimen becomes a fraction item; for
                    // example, <dimen name="w">50%</dimen> becomes a dimen item of format fraction
                    // holding 50%. format is dropped from redeclared android: attrs, in either
                    // attribute order.
                    s = macro.matcher(s).replaceAll("");
                    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    s = s.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                    s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    s = s.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                    s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                    // Declares lStar locally as a float attr. These exact-text replaces must run
                    // before the general rename below, which would otherwise strip the android:
                    // prefix and leave the declaration without a format.
                    s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"lStar\" format=\"float\"/>");
                    s = s.replace("<attr name=\"android:lStar\" />", "<attr name=\"lStar\" format=\"float\"/>");
                    s = s.replace("name=\"android:lStar\"", "name=\"lStar\"");
                } else {
                    // Turning @id/ into @+id/ in layouts makes each layout create an id itself
                    // when nothing else declares it.
                    if (folder.startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
                    // Outside values folders, android:lStar becomes app:lStar. When no app prefix
                    // is declared, the res-auto namespace is inserted before the first
                    // xmlns:android=, and nothing is inserted if that declaration is absent.
                    if (s.contains("android:lStar")) {
                        s = s.replace("android:lStar", "app:lStar");
                        if (!s.contains("xmlns:app=")) s = s.replaceFirst("xmlns:android=", "xmlns:app=\"http://schemas.android.com/apk/res-auto\" xmlns:android=");
                    }
                }
                // A macro reference is replaced only when a quote or '<' follows it, meaning it is
                // a whole attribute value or the whole element text. For example, "@macro/m"
                // becomes the macro's trimmed text inside the same quotes.
                for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
                // Files are written back only when some rewrite changed them.
                if (!s.equals(o)) Files.write(f, s.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    static List<Path> listFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    }

    static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

    /**
     * Each entry path is resolved under out and normalized, and any entry whose path leaves out,
     * such as one containing "../", is skipped. Existing files are overwritten.
     */
    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path p = out.resolve(e.getName()).normalize();
                if (!p.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies the class files and other resources of a jar into a classes folder, skipping folders
     * and META-INF. An existing file is never replaced.
     */
    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path p = out.resolve(e.getName()).normalize();
                if (!p.startsWith(out) || Files.exists(p)) continue;
                Files.createDirectories(p.getParent());
                Files.copy(in, p);
            }
        }
    }

    /**
     * The target is created even when the source is missing, so later steps always find the
     * folder. Files.walk yields each folder before its contents, so parents exist before files are
     * copied into them.
     */
    static void copyTree(Path from, Path to) throws IOException {
        Files.createDirectories(to);
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Reverse path order puts children before their parent, so every folder is empty when it is
     * deleted. A missing path is a no-op.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
