#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (there is no Android Gradle plugin here).

Unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
libs/*.jar go into target/classes (the compile and test class path), its res/ is kept for aapt.
Then one Debian aapt (v1) run makes R for the app and each library package into
target/generated-sources/r and the resource apk target/resources.ap_ that Robolectric loads.
aapt v1 with API 29 needs a few small rewrites of some library resources first.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PLAIN_SELECTOR = ('<selector xmlns:android="http://schemas.android.com/apk/res/android">'
                  '<item android:drawable="@android:color/transparent"/></selector>\n')


def extract_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.startswith("META-INF/") or name.endswith("/"):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(name))


def rewrite(path, in_values):
    name = os.path.basename(path)
    if name.startswith("avd_") and name.endswith("_password.xml"):
        return PLAIN_SELECTOR
    text = open(path, encoding="utf-8").read()
    new = text.replace("<id name=", '<item type="id" name=')
    new = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", new)
    new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
    if not in_values:
        new = new.replace('"@id/', '"@+id/')
    return new if new != text else None


def main():
    classes = os.path.join(TARGET, "classes")
    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        base = os.path.splitext(os.path.basename(aar))[0]
        with zipfile.ZipFile(aar) as zf:
            names = zf.namelist()
            for name in names:
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    extract_jar(io.BytesIO(zf.read(name)), classes)
            res_files = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if not res_files:
                continue
            manifest = zf.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            dest = os.path.join(res_root, base)
            for name in res_files:
                path = os.path.join(dest, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as out:
                    out.write(zf.read(name))
                if name.endswith(".xml"):
                    new = rewrite(path, "/values" in name)
                    if new is not None:
                        with open(path, "w", encoding="utf-8") as out:
                            out.write(new)
            res_dirs.append(os.path.join(dest, "res"))
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK,
           "-S", "src/main/res"]
    for d in res_dirs:
        cmd += ["-S", d]
    if packages:
        cmd += ["--extra-packages", ":".join(sorted(set(packages)))]
    cmd += ["-J", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    sys.exit(subprocess.call(cmd))


if __name__ == "__main__":
    main()
