#!/usr/bin/env python3
"""Finds which source files compile: javac over every file, drop the ones with errors, again until none.
Writes the rest as the compiler excludes in pom.xml (between the excludes markers).
Run after `mvn -q generate-sources`. FIX_OUT and R_OUT (see tools/aar.sh) let several people run it at once.
Usage: tools/fixpoint.py [--no-write] [--keep-going-file FILE]"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
if not os.path.exists("target/cp.txt"):
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=target/cp.txt", "-Dmdep.includeScope=compile"], check=True)
out = os.environ.get("FIX_OUT", "target/fix")
cp = open("target/cp.txt").read().strip() + ":target/aar-classes"
roots = ["src/main/java", "stubs"]
srcs = set()
for r in roots:
    for d, _, fs in os.walk(r):
        srcs.update(os.path.join(d, f) for f in fs if f.endswith(".java"))
gen = [os.path.join(d, f) for d, _, fs in os.walk(os.environ.get("R_OUT", "target/generated-sources/r")) for f in fs if f.endswith(".java")]
bad = {s for s in srcs if os.path.basename(s).count(".") > 1}
err = re.compile(r"^(\S+\.java):\d+: error:", re.M)
log = open(out + ".log", "w")
for round in range(60):
    files = sorted(srcs - bad) + gen
    open(out + "-files.txt", "w").write("\n".join(files))
    txt = subprocess.run(["javac", "-J-Xmx" + os.environ.get("FIX_XMX", "6g"), "-d", out, "-cp", cp, "-proc:none", "-nowarn", "-Xlint:none",
                          "-source", "8", "-target", "8", "-encoding", "UTF-8", "-Xmaxerrs", "1000000",
                          "@" + out + "-files.txt"], capture_output=True, text=True).stderr
    failed = {os.path.relpath(f) for f in err.findall(txt)} & srcs
    log.write(txt)
    print(f"round {round}: {len(files)} files, {len(failed)} failed", flush=True)
    if not failed:
        if "error:" in txt:
            print(txt[-3000:]); sys.exit(1)
        break
    bad |= failed
excl = sorted(os.path.relpath(b, next(r for r in roots if b.startswith(r + "/"))) for b in bad)
open(out + "-excluded.txt", "w").write("\n".join(excl) + "\n")
print(f"{len(srcs) - len(bad)} of {len(srcs)} compile; {len(bad)} excluded")
if "--no-write" not in sys.argv:
    pom = open("pom.xml").read()
    body = "".join(f"            <exclude>{e.replace('$', '?')}</exclude>\n" for e in excl)
    pom = re.sub(r"(<!-- excludes: start -->\n).*?(\s*<!-- excludes: end -->)", lambda m: m.group(1) + body + m.group(2).lstrip("\n"), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
