import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Which files of src/main/java are in the build (single-file Java program, run by the build and by build/retry).
 *
 *   link <src dir> <out-of-build list> <stays-out list> <in-build dir>
 *       Makes <in-build dir> a tree of links to every .kt/.java file of <src dir> that neither list names.
 *
 *   retry <src dir> <out-of-build list> <stays-out list> <work dir> <classpath file> <kotlinc classpath file> <plugin jars> <generated dir> <stubs dir> [file ...]
 *       Compiles the files in the build together with the files on the out-of-build list (or only the files named),
 *       with kotlinc and then javac as the build does, takes out each file that has an error, and compiles again until
 *       the rest compiles; then writes the out-of-build list anew: the files that still don't compile.
 */
public class Retry {
    public static void main(String[] a) throws Exception {
        switch (a[0]) {
            case "link" -> link(Path.of(a[1]), read(Path.of(a[2])), read(Path.of(a[3])), Path.of(a[4]));
            case "retry" -> retry(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), Files.readString(Path.of(a[5])).trim(),
                Files.readString(Path.of(a[6])).trim(), a[7], Path.of(a[8]), Path.of(a[9]), List.of(a).subList(10, a.length));
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    static Set<String> read(Path list) throws IOException {
        Set<String> s = new TreeSet<>();
        if (Files.exists(list))
            for (String l : Files.readAllLines(list)) {
                l = l.replaceAll("\\s+#.*$", "").trim();
                if (!l.isEmpty() && !l.startsWith("#")) s.add(l);
            }
        return s;
    }

    static List<String> sources(Path src) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            return s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java"))
                .map(p -> src.relativize(p).toString()).sorted().toList();
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x);
        }
    }

    static void linkAll(Path src, Collection<String> files, Path out) throws IOException {
        deleteTree(out);
        for (String f : files) {
            Path t = out.resolve(f);
            Files.createDirectories(t.getParent());
            Files.createSymbolicLink(t, src.resolve(f).toAbsolutePath().normalize());
        }
    }

    static void link(Path src, Set<String> out, Set<String> staysOut, Path dir) throws IOException {
        List<String> in = sources(src).stream().filter(f -> !out.contains(f) && !staysOut.contains(f)).toList();
        linkAll(src, in, dir);
        System.out.println("[Retry] " + in.size() + " files in the build, " + out.size() + " on the out-of-build list, "
            + staysOut.size() + " out for good");
    }

    static final Pattern KT_ERR = Pattern.compile("^(?:e: )?(?:file://)?(\\S+?\\.(?:kt|java)):\\d+:\\d+: error:");
    static final Pattern JAVA_ERR = Pattern.compile("^(\\S+?\\.java):\\d+: error:");

    static void retry(Path src, Path outList, Path staysOutList, Path work, String cp, String kotlincCp, String plugins, Path gen,
                      Path stubs, List<String> only) throws Exception {
        srcRoot = src;
        Set<String> out = read(outList), staysOut = read(staysOutList);
        List<String> all = sources(src);
        Set<String> cand = new TreeSet<>();
        for (String f : all) {
            if (staysOut.contains(f)) continue;
            if (only.isEmpty() || !out.contains(f) || only.contains(f)) cand.add(f);
        }
        Path dir = work.resolve("src"), kcls = work.resolve("kotlin-classes"), jcls = work.resolve("java-classes");
        for (int round = 1; ; round++) {
            linkAll(src, cand, dir);
            Set<String> bad = new TreeSet<>();
            String errLog = "kotlinc.log";
            deleteTree(kcls);
            List<String> k = new ArrayList<>(List.of("java", "-Xmx" + System.getenv().getOrDefault("RETRY_XMX", "3g"), "-Xss8m", "-cp", kotlincCp,
                "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-d", kcls.toString(), "-cp", cp, "-jvm-target", "17",
                "-no-stdlib", "-no-reflect", "-nowarn", "-Xnullability-annotations=@android.annotation:warn"));
            for (String p : plugins.split(File.pathSeparator)) if (!p.isBlank()) k.add("-Xplugin=" + p);
            k.add(dir.toString());
            k.add(gen.toString());
            if (Files.isDirectory(stubs)) k.add(stubs.toString());
            long t = System.currentTimeMillis();
            List<String> log = run(k, work.resolve("kotlinc.log"));
            for (String l : log) {
                Matcher m = KT_ERR.matcher(l);
                if (m.find()) bad.add(rel(dir, m.group(1)));
            }
            boolean kotlinFailed = log.stream().anyMatch(l -> l.startsWith("e: ") || l.startsWith("error: ") || l.contains(": error:")
                || l.startsWith("exception: "));
            System.out.printf("[Retry] round %d: kotlinc on %d files, %d with errors (%ds)%n", round, cand.size(), bad.size(),
                (System.currentTimeMillis() - t) / 1000);
            if (bad.isEmpty() && kotlinFailed) {
                System.out.println("[Retry] kotlinc failed with no file to blame; see " + work.resolve("kotlinc.log"));
                log.stream().filter(l -> l.startsWith("e: ") || l.startsWith("error: ") || l.startsWith("exception: ")).limit(20).forEach(System.out::println);
                System.exit(1);
            }
            if (bad.isEmpty()) {
                errLog = "javac.log";
                deleteTree(jcls);
                List<String> j = new ArrayList<>(List.of("javac", "-J-Xmx" + System.getenv().getOrDefault("RETRY_XMX", "3g"), "-d", jcls.toString(), "-cp",
                    cp + File.pathSeparator + kcls, "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-proc:none",
                    "-nowarn", "-encoding", "UTF-8", "-source", "17", "-target", "17"));
                List<String> jfiles = new ArrayList<>();
                for (String f : cand) if (f.endsWith(".java")) jfiles.add(dir.resolve(f).toString());
                for (Path g : List.of(gen, stubs))
                    if (Files.isDirectory(g))
                        try (Stream<Path> s = Files.walk(g)) { s.filter(p -> p.toString().endsWith(".java")).forEach(p -> jfiles.add(p.toString())); }
                Path argf = work.resolve("javac-files.txt");
                Files.write(argf, jfiles);
                j.add("@" + argf);
                t = System.currentTimeMillis();
                log = run(j, work.resolve("javac.log"));
                for (String l : log) {
                    Matcher m = JAVA_ERR.matcher(l);
                    if (m.find()) bad.add(rel(dir, m.group(1)));
                }
                System.out.printf("[Retry] round %d: javac on %d files, %d with errors (%ds)%n", round, jfiles.size(), bad.size(),
                    (System.currentTimeMillis() - t) / 1000);
                if (bad.isEmpty() && log.stream().anyMatch(l -> l.startsWith("error: ") || l.contains(": error:"))) {
                    System.out.println("[Retry] javac failed with no file to blame; see " + work.resolve("javac.log"));
                    System.exit(1);
                }
            }
            boolean hadErrors = !bad.isEmpty();
            bad.removeIf(b -> b.startsWith("/") || !cand.contains(b));   // generated files
            if (hadErrors && bad.isEmpty()) {   // only stubs/ or generated files fail: no file to take out
                System.out.println("[Retry] errors only in stubs/ or generated files; see " + work.resolve(errLog));
                System.exit(1);
            }
            if (!only.isEmpty())   // the errors of the files named, for the one who works on them
                for (String l : Files.readAllLines(work.resolve(errLog))) {
                    Matcher m = (l.contains(".java:") && !l.contains(": error:") ? JAVA_ERR : KT_ERR).matcher(l);
                    Matcher j = JAVA_ERR.matcher(l);
                    String f = m.find() ? rel(dir, m.group(1)) : j.find() ? rel(dir, j.group(1)) : null;
                    if (f != null && only.contains(f)) System.out.println("  " + f + l.substring(l.indexOf(f) + f.length()));
                }
            if (bad.isEmpty()) break;
            cand.removeAll(bad);
        }
        Set<String> newOut = new TreeSet<>();
        for (String f : all) if (!staysOut.contains(f) && !cand.contains(f)) newOut.add(f);
        List<String> lines = new ArrayList<>();
        lines.add("# Files of src/main/java not yet in the build: they don't compile yet. build/retry tries them again.");
        lines.addAll(newOut);
        Files.write(outList, lines);
        Set<String> joined = new TreeSet<>(out);
        joined.removeAll(newOut);
        Set<String> left = new TreeSet<>(newOut);
        left.removeAll(out);
        System.out.println("[Retry] in the build: " + (all.size() - newOut.size() - staysOut.size()) + " files; out of it: "
            + newOut.size() + " (joined now: " + joined.size() + ", taken out now: " + left.size() + ")");
        for (String f : left) System.out.println("[Retry] taken out: " + f);
    }

    static Path srcRoot;

    static String rel(Path dir, String file) {
        Path p = Path.of(file).toAbsolutePath().normalize();
        for (Path d : List.of(dir.toAbsolutePath().normalize(), srcRoot.toAbsolutePath().normalize()))
            if (p.startsWith(d)) return d.relativize(p).toString();
        return file;
    }

    static List<String> run(List<String> cmd, Path logFile) throws Exception {
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(logFile.toFile()).start();
        int rc = pr.waitFor();
        List<String> log = Files.readAllLines(logFile);
        if (rc != 0 && log.stream().noneMatch(l -> l.startsWith("e: ") || l.startsWith("error: ") || l.contains(": error:"))) {
            System.out.println("[Retry] compiler ended with status " + rc + " and no error to blame; see " + logFile);
            System.exit(1);
        }
        return log;
    }
}
