#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in
target/aars, puts their classes on the class path, compiles the app's and the AARs' resources with
Debian's aapt v1 into target/ivanapplication.ap_, writes the libraries' R classes to
target/generated-sources/r and Robolectric's test_config.properties."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
assets = os.path.join(base, "src/main/assets")
gen = os.path.join(target, "generated-sources/r")
apk = os.path.join(target, "ivanapplication.ap_")


def unpack(kind, classes_dir):
    """Unzips each AAR once; its classes.jar and libs/*.jar go into classes_dir."""
    dirs = []
    for aar in sorted(glob.glob(os.path.join(target, "aars", kind, "*.aar"))):
        out = os.path.join(target, "aar", kind, os.path.basename(aar)[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            patch_resources(os.path.join(out, "res"))
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
        dirs.append(out)
    return dirs


def patch_styleable(match):
    """Drops format= from android: attrs and repeats of a self-closing attr."""
    seen = set()

    def attr(tag):
        text = tag.group(0)
        name = re.search(r'name="([^"]+)"', text).group(1)
        if name.startswith("android:"):
            text = re.sub(r'\s+format="[^"]*"', "", text)
        if text.endswith("/>"):
            if name in seen:
                return ""
            seen.add(name)
        return text

    return re.sub(r"<attr\s[^>]*>", attr, match.group(0))


def patch_resources(res):
    """Rewrites what aapt v1 refuses in newer AAR resources."""
    if not os.path.isdir(res):
        return
    for folder in os.listdir(res):
        v = re.search(r"-v(\d+)", folder)
        if v and int(v.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, folder))
            continue
        for path in glob.glob(os.path.join(res, folder, "*.xml")):
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = text
            if folder.startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', new)
                new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", patch_styleable, new, flags=re.S)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)


def package_of(aar_dir):
    with open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


main_dirs = unpack("main", os.path.join(target, "classes"))
unpack("test", os.path.join(target, "test-classes"))

with_res = [d for d in main_dirs if os.path.isdir(os.path.join(d, "res"))]
packages = sorted({package_of(d) for d in main_dirs})
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-I", framework, "-J", gen, "-F", apk, "-A", assets,
       "--extra-packages", ":".join(packages), "-S", os.path.join(base, "src/main/res")]
for d in with_res:
    cmd += ["-S", os.path.join(d, "res")]
subprocess.run(cmd, check=True)
# The app keeps its hand-written R.java; public.xml pins its ids.
os.remove(os.path.join(gen, "com/example/ivanapplication/R.java"))

config = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w", encoding="utf-8") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
            "android_custom_package=com.example.ivanapplication\n" % (manifest, apk, assets))
