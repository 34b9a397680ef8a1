#!/bin/sh
# The plain controller stand-in (not the controller itself): compiles it with plain javac when its
# sources changed, makes its self-signed TLS keystore with keytool, and starts it in the foreground.
#
#   stubs/controller/run.sh [--data FILE] [--https [HOST:]PORT|off] [--http [HOST:]PORT|off]
#
# Defaults: --data stubs/controller/data.json, --https 127.0.0.1:443, --http 127.0.0.1:80.
# The certificate's subject and issuer are the DN the app's TLS checks accept: the value of
# CONTROLLER_ISSUER_DN in the app's Constants.java (read from there), with SAN ip:127.0.0.1.
# Classes and keystore go to target/standin. It prints "standin: ready" once it listens.
set -eu

here=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$here/../.." && pwd)
constants=$root/src/main/java/com/cisco/dashboard/util/Constants.java
out=$root/target/standin

data=$here/data.json
https=127.0.0.1:443
http=127.0.0.1:80

usage() {
    sed -n '2,10p' "$0" | sed 's/^# \{0,1\}//'
}

while [ $# -gt 0 ]; do
    case $1 in
        --data) data=$2; shift 2 ;;
        --https) https=$2; shift 2 ;;
        --http) http=$2; shift 2 ;;
        -h|--help) usage; exit 0 ;;
        *) echo "run.sh: unknown option $1" >&2; usage >&2; exit 2 ;;
    esac
done

[ -f "$data" ] || { echo "run.sh: no data file $data" >&2; exit 2; }
data=$(cd "$(dirname "$data")" && pwd)/$(basename "$data")

# Compile when a class is missing or a source (the stand-in's, or the app's Constants) is newer.
mkdir -p "$out"
stamp=$out/.compiled
if [ ! -f "$stamp" ] || [ -n "$(find "$here/src" "$constants" -newer "$stamp" -name '*.java' 2>/dev/null | head -n 1)" ]; then
    tmp=$(mktemp -d "$out/.classes.XXXXXX")
    javac -nowarn -encoding UTF-8 -d "$tmp" -sourcepath "$root/src/main/java" "$here"/src/standin/*.java
    rm -rf "$out/standin" "$out/com"
    mv "$tmp/standin" "$tmp/com" "$out/"
    rm -rf "$tmp"
    touch "$stamp"
fi

# The keystore, one per DN (made once; a changed DN makes a new one).
dname=$(sed -n 's/.*CONTROLLER_ISSUER_DN *= *"\(.*\)";.*/\1/p' "$constants")
[ -n "$dname" ] || { echo "run.sh: no CONTROLLER_ISSUER_DN in $constants" >&2; exit 2; }
storepass=standin-pass
keystore=$out/keystore-$(printf '%s' "$dname" | cksum | cut -d ' ' -f 1).p12
if [ ! -f "$keystore" ]; then
    tmpks=$(mktemp -u "$out/.keystore.XXXXXX")
    if ! keytool -genkeypair -noprompt -storetype PKCS12 -keystore "$tmpks" -storepass "$storepass" \
            -alias controller -keyalg RSA -keysize 2048 -validity 3650 \
            -dname "$dname" -ext SAN=ip:127.0.0.1 >"$tmpks.log" 2>&1; then
        cat "$tmpks.log" >&2
        rm -f "$tmpks" "$tmpks.log"
        exit 1
    fi
    rm -f "$tmpks.log"
    mv "$tmpks" "$keystore"
fi

exec java -cp "$out" standin.Main --data "$data" --https "$https" --http "$http" \
    --keystore "$keystore" --storepass "$storepass"
