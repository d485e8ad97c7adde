#!/usr/bin/env bash
# Compiles the files that left-out.txt names, with the rest of the build, and prints their errors
# grouped by file. It builds in target/try, so the main build is untouched.
# Usage: scripts/try-left-out.sh [path prefix under src/main/java ...]   (none: every left-out file)
#   e.g. scripts/try-left-out.sh com/fenvatia/ble/ app/ble/
# Java files are tried first (Kotlin stops the build before javac when it fails), then the Kotlin
# files with them.
set -uo pipefail
cd "$(dirname "$0")/.."
prefixes=("$@")
[ ${#prefixes[@]} -eq 0 ] && prefixes=("")
java=() kt=()
while read -r f; do
    case "$f" in ''|'#'*) continue ;; esac
    for p in "${prefixes[@]}"; do
        case "$f" in "$p"*)
            case "$f" in *.kt) kt+=("$f") ;; *) java+=("$f") ;; esac
            break ;;
        esac
    done
done < left-out.txt
log=target/try-left-out.log
mkdir -p target
: > "$log"
if [ ${#java[@]} -gt 0 ]; then
    TRY_LEFT_OUT="${java[*]}" mvn -q -Dbuild.dir="$PWD/target/try" compile >> "$log" 2>&1
fi
if [ ${#kt[@]} -gt 0 ]; then
    TRY_LEFT_OUT="${java[*]} ${kt[*]}" mvn -q -Dbuild.dir="$PWD/target/try" compile >> "$log" 2>&1
fi
python3 - "$log" <<'PY'
import re, sys, collections
errs = collections.OrderedDict()
skip = False  # Maven repeats the errors after 'Failed to execute goal'
for line in open(sys.argv[1], errors='replace'):
    line = re.sub(r'\x1b\[[0-9;]*m', '', line).rstrip()
    if 'Failed to execute goal' in line or 'COMPILATION ERROR' in line:
        skip = 'Failed' in line
    if skip:
        continue
    m = (re.search(r'build-src/(\S+\.java):\[(\d+),\d+\] (?:error: )?(.*)', line)
         or re.search(r'build-src/(\S+\.kt):(?: \()?(\d+)[,:][ \d]*\)?:? (.*)', line))
    if m:
        errs.setdefault(m.group(1), []).append('%5s: %s' % (m.group(2), m.group(3)))
    elif errs and re.match(r'^\s+symbol:', line):
        errs[next(reversed(errs))][-1] += ' ' + line.split(None, 1)[1].strip()
for f, es in errs.items():
    print('%s  (%d errors)' % (f, len(es)))
    for e in dict.fromkeys(es):
        print('   ', e)
print('%d files with errors; whole output in %s' % (len(errs), sys.argv[1]))
PY
