#!/usr/bin/env bash
# STAND-IN backend start command (stubs/server, not the real services): compiles the stand-in server,
# makes its self-signed certificate, trust store and hosts file, and starts it in its own JVM on
# 127.0.0.1:443, unless the same build of it already runs there. Idempotent; the Maven build calls it
# before the tests (process-test-classes).
#   bash stubs/server/start.sh [server.dir (target/server)] [maven local repo (~/.m2/repository)]
# Tests/apps reach it with -Djdk.net.hosts.file=<server.dir>/hosts
#   -Djavax.net.ssl.trustStore=<server.dir>/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
ROOT=$(cd "$HERE/../.." && pwd)
DIR=$(realpath -m "${1:-$ROOT/target/server}")
REPO=${2:-$HOME/.m2/repository}
GSON=$REPO/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar
mkdir -p "$DIR"
exec 9>"$DIR/.lock"
flock 9

# every https://<name>.example host the app code names, plus the account server
HOSTS=$( { grep -rhoE 'https?://[A-Za-z0-9.-]+' "$ROOT/src/main/java" | sed -E 's#^https?://##' \
    | tr 'A-Z' 'a-z' | grep -E '\.example$' || true; echo account.example; } | sort -u)

# certificate and trust store (again when the host list changed)
if [ ! -f "$DIR/server.p12" ] || [ ! -f "$DIR/truststore.jks" ] || [ "$HOSTS" != "$(cat "$DIR/hosts.list" 2>/dev/null)" ]; then
    rm -f "$DIR/server.p12" "$DIR/truststore.jks" "$DIR/server.cer"
    SAN=$(echo "$HOSTS" | sed 's/^/dns:/' | paste -sd, -)
    keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" \
        -ext "SAN=$SAN" -keystore "$DIR/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
    keytool -exportcert -rfc -alias backend -keystore "$DIR/server.p12" -storepass changeit -file "$DIR/server.cer" 2>/dev/null
    keytool -importcert -noprompt -alias backend -file "$DIR/server.cer" -keystore "$DIR/truststore.jks" \
        -storetype JKS -storepass changeit >/dev/null 2>&1
    echo "$HOSTS" > "$DIR/hosts.list"
fi
# hosts file (replaced in one move: running test JVMs read it at each lookup)
if [ "$(echo "$HOSTS" | sed 's/^/127.0.0.1 /')" != "$(cat "$DIR/hosts" 2>/dev/null)" ]; then
    echo "$HOSTS" | sed 's/^/127.0.0.1 /' > "$DIR/hosts.tmp"
    mv -f "$DIR/hosts.tmp" "$DIR/hosts"
fi

# compile when a source is newer than the last build
if [ ! -f "$DIR/classes/.built" ] || [ -n "$(find "$HERE" -name '*.java' -newer "$DIR/classes/.built")" ]; then
    rm -rf "$DIR/classes"
    javac -encoding UTF-8 --release 11 -nowarn -d "$DIR/classes" -cp "$GSON" "$HERE"/*.java
    touch "$DIR/classes/.built"
fi

SIG=$(cat "$HERE"/*.java "$HERE/data.json" "$DIR/server.p12" | sha256sum | cut -d' ' -f1)
PID=$(cat "$DIR/server.pid" 2>/dev/null || true)
ours() { [ -n "$PID" ] && grep -qa 'server.Main' "/proc/$PID/cmdline" 2>/dev/null; }
listening() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }

if ours && [ "$SIG" = "$(cat "$DIR/server.sig" 2>/dev/null)" ] && listening; then
    exit 0
fi
if ours; then
    kill "$PID"
    for _ in $(seq 50); do ours || break; sleep 0.2; done
fi

cd "$DIR"
setsid nohup java -Djava.awt.headless=true -cp "$DIR/classes:$GSON" server.Main "$DIR" "$HERE/data.json" \
    >"$DIR/server.log" 2>&1 </dev/null 9>&- &
PID=$!
echo "$PID" > "$DIR/server.pid"
echo "$SIG" > "$DIR/server.sig"
for _ in $(seq 100); do
    if listening; then
        echo "backend stand-in running (pid $PID, log $DIR/server.log)"
        exit 0
    fi
    kill -0 "$PID" 2>/dev/null || break
    sleep 0.2
done
echo "backend stand-in did not start; $DIR/server.log:" >&2
tail -20 "$DIR/server.log" >&2
exit 1
