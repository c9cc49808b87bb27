#!/usr/bin/env python3
"""The Android steps of the Maven build, which the Android Gradle plugin would otherwise take.

  main: lays out the sources that are in the build (src/main/java less build/not-in-build.txt)
        in target/build-src/java, unpacks the classes of every AAR in target/aars into
        target/classes, links the app's and the AARs' resources with Debian's aapt into R classes
        (target/generated-sources/r) and a resource package (target/resources.ap_), and writes
        the test_config.properties through which Robolectric loads them.
  test: unpacks the classes of the test-scope AARs in target/test-aars into target/test-classes.
Run by Maven from the project's root (exec-maven-plugin).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, "target")
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
APP_PACKAGE = "pl.weldevo.notepad"


def not_in_build():
    """The source files still out of the build, one path a line under src/main/java; # starts a comment."""
    with open(os.path.join(ROOT, "build/not-in-build.txt")) as f:
        lines = (line.split("#", 1)[0].strip() for line in f)
        return {line for line in lines if line}


def lay_out_sources():
    src = os.path.join(ROOT, "src/main/java")
    out = os.path.join(TARGET, "build-src/java")
    shutil.rmtree(out, ignore_errors=True)
    left_out = not_in_build()
    for folder, _, names in os.walk(src):
        for name in names:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, src)
            if rel in left_out:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(path, os.path.join(out, rel))


def unpack_classes(aar, zf, into):
    """Puts the AAR's classes.jar and libs/*.jar contents into the class folder."""
    for entry in zf.namelist():
        if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
            with zf.open(entry) as jar_file, zipfile.ZipFile(jar_file) as jar:
                for member in jar.namelist():
                    if member != "META-INF/MANIFEST.MF":
                        jar.extract(member, into)


def rewrite_values(text):
    """aapt v1 reads an older resource syntax than the newer AARs are written in."""
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr format="float" name="android_lStar"/>', text)

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            attr = re.search(r'<attr\s[^>]*name="([^"]+)"', line)
            if attr:
                name = attr.group(1)
                if name in seen and line.strip().endswith("/>"):
                    continue
                seen.add(name)
                if name.startswith("android:"):
                    line = re.sub(r'\s+format="[^"]*"', "", line)
            out.append(line)
        return "\n".join(out)

    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def copy_res(res_dir, into):
    for folder, _, names in os.walk(res_dir):
        rel_folder = os.path.relpath(folder, res_dir)
        kind = rel_folder.split(os.sep)[0]
        for name in names:
            src = os.path.join(folder, name)
            dst = os.path.join(into, rel_folder, name)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            if name.endswith(".xml") and kind.split("-")[0] in ("values", "layout"):
                with open(src, encoding="utf-8") as f:
                    text = f.read()
                if kind.startswith("values"):
                    text = rewrite_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                with open(dst, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copy2(src, dst)


def unpack_aars(aar_dir, classes_dir, res_root=None, skip=()):
    """Returns [(package, res folder)] of the AARs that carry resources."""
    packages = []
    if not os.path.isdir(aar_dir):
        return packages
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar") or name in skip:
            continue
        aar = os.path.join(aar_dir, name)
        stamp = os.path.join(classes_dir, ".aar-" + name)
        with zipfile.ZipFile(aar) as zf:
            if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
                os.makedirs(classes_dir, exist_ok=True)
                unpack_classes(aar, zf, classes_dir)
                open(stamp, "w").close()
            if res_root is None:
                continue
            manifest = zf.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res_entries = [e for e in zf.namelist() if e.startswith("res/") and not e.endswith("/")]
            if not res_entries:
                continue
            unpacked = os.path.join(TARGET, "aar-unpacked", name[:-4])
            shutil.rmtree(unpacked, ignore_errors=True)
            for entry in res_entries:
                zf.extract(entry, unpacked)
            res = os.path.join(res_root, name[:-4])
            shutil.rmtree(res, ignore_errors=True)
            copy_res(os.path.join(unpacked, "res"), res)
            packages.append((package, res))
    return packages


def stage_app_res():
    """aapt v1 knows no navigation resources: the graphs are linked as xml resources, and R gets a
    navigation class that names them (NavInflater reads a graph through Resources.getXml)."""
    staged = os.path.join(TARGET, "app-res")
    shutil.rmtree(staged, ignore_errors=True)
    shutil.copytree(APP_RES, staged, ignore=shutil.ignore_patterns("navigation"))
    navigation = os.path.join(APP_RES, "navigation")
    graphs = sorted(n[:-4] for n in os.listdir(navigation) if n.endswith(".xml")) if os.path.isdir(navigation) else []
    for graph in graphs:
        os.makedirs(os.path.join(staged, "xml"), exist_ok=True)
        shutil.copy2(os.path.join(navigation, graph + ".xml"), os.path.join(staged, "xml", graph + ".xml"))
    return staged, graphs


def add_navigation_class(gen, graphs):
    r_java = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    with open(r_java) as f:
        text = f.read()
    xml_class = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S).group(1)
    fields = "".join("        public static final int %s=%s;\n" % (g, re.search(r"int %s=(0x[0-9a-f]+);" % g, xml_class).group(1))
                     for g in graphs)
    text = text.replace("public final class R {", "public final class R {\n    public static final class navigation {\n%s    }" % fields, 1)
    with open(r_java, "w") as f:
        f.write(text)


def link_resources(libraries):
    gen = os.path.join(TARGET, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    ap = os.path.join(TARGET, "resources.ap_")
    app_res, graphs = stage_app_res()
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", MANIFEST, "-S", app_res]
    for _, res in libraries:
        cmd += ["-S", res]
    cmd += ["--auto-add-overlay", "-I", FRAMEWORK_RES, "-F", ap]
    cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    extra = sorted({p for p, _ in libraries} - {APP_PACKAGE})
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)
    if graphs:
        add_navigation_class(gen, graphs)
    return ap


def write_test_config(ap):
    folder = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % ap)
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main(mode):
    if mode == "main":
        lay_out_sources()
        libraries = unpack_aars(os.path.join(TARGET, "aars"), os.path.join(TARGET, "classes"),
                                os.path.join(TARGET, "aar-res"))
        write_test_config(link_resources(libraries))
    else:
        # The test scope holds the runtime AARs too, whose classes are in target/classes already.
        unpack_aars(os.path.join(TARGET, "test-aars"), os.path.join(TARGET, "test-classes"),
                    skip=set(os.listdir(os.path.join(TARGET, "aars"))))


if __name__ == "__main__":
    main(sys.argv[1])
