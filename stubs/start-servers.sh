#!/bin/bash
# Starts the stand-ins of the app's two servers, in the background:
#   - chat: Prosody (Debian package) with stubs/prosody.cfg.lua on 127.0.0.1:5222, virtual host
#     "localhost", system account 99999;
#   - backend: stubs/server (JDK only), http://127.0.0.1:$ETONE_PORT/MARS-INTERFACE/.
# Usage: stubs/start-servers.sh [start|restart|stop|status]
#   start reuses a backend that is already running; otherwise both start afresh: the backend keeps its
#   data in memory, so Prosody's chat accounts and stored messages of an earlier run are wiped.
# Settings: ETONE_PORT (8091), ETONE_PROSODY_DIR (/tmp/etone-prosody), ETONE_DATA_DIR (/tmp/etone-server),
#           ETONE_SYS_PASSWORD (password of 99999, default etone99999).
set -euo pipefail
ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
export ETONE_PORT="${ETONE_PORT:-8091}"
export ETONE_PROSODY_DIR="${ETONE_PROSODY_DIR:-/tmp/etone-prosody}"
export ETONE_DATA_DIR="${ETONE_DATA_DIR:-/tmp/etone-server}"
export ETONE_SYS_PASSWORD="${ETONE_SYS_PASSWORD:-etone99999}"
export ETONE_PROSODY_CFG="$ROOT/stubs/prosody.cfg.lua"
export ETONE_PID_FILE="$ETONE_DATA_DIR/server.pid"
CLASSES="$ETONE_DATA_DIR/classes"
PROSODY_PID="$ETONE_PROSODY_DIR/prosody.pid"

# pid from a pid file when that process is alive and its command line contains $2
alive() {
    local pid
    pid="$(cat "$1" 2>/dev/null || true)"
    [ -n "$pid" ] && [ -r "/proc/$pid/cmdline" ] && tr '\0' ' ' < "/proc/$pid/cmdline" | grep -q -- "$2" && echo "$pid"
}

port_open() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

backend_answers() {
    (exec 3<>"/dev/tcp/127.0.0.1/$ETONE_PORT" && printf 'GET /MARS-INTERFACE/test/feedback HTTP/1.0\r\n\r\n' >&3 \
        && head -c 12 <&3 | grep -q 'HTTP/1') 2>/dev/null
}

wait_for() { # what, check command...
    local what="$1"; shift
    for _ in $(seq 1 150); do "$@" && return 0; sleep 0.2; done
    echo "start-servers: $what did not come up" >&2
    return 1
}

stop_one() { # pidfile, pattern, name
    local pid
    pid="$(alive "$1" "$2" || true)"
    [ -z "$pid" ] && return 0
    kill "$pid" 2>/dev/null || true
    for _ in $(seq 1 50); do [ -d "/proc/$pid" ] || break; sleep 0.1; done
    [ -d "/proc/$pid" ] && kill -9 "$pid" 2>/dev/null || true
    rm -f "$1"
    echo "stopped $3 (pid $pid)"
}

start_prosody() { # [fresh]
    local pid
    if [ "${1:-}" = fresh ]; then
        stop_one "$PROSODY_PID" prosody.cfg.lua prosody
        rm -rf "$ETONE_PROSODY_DIR/data" "$ETONE_DATA_DIR/img"
    fi
    if pid="$(alive "$PROSODY_PID" prosody.cfg.lua)"; then
        echo "prosody already running (pid $pid)"
    else
        if port_open 5222; then
            echo "start-servers: port 5222 is taken by another program" >&2
            exit 1
        fi
        mkdir -p "$ETONE_PROSODY_DIR/data"
        setsid nohup prosody --config "$ETONE_PROSODY_CFG" -F > "$ETONE_PROSODY_DIR/stdout.log" 2>&1 < /dev/null &
        wait_for "prosody (see $ETONE_PROSODY_DIR/prosody.log)" port_open 5222
        echo "prosody started (pid $(cat "$PROSODY_PID" 2>/dev/null || echo ?)) on 127.0.0.1:5222, host localhost"
    fi
    prosodyctl --config "$ETONE_PROSODY_CFG" register 99999 localhost "$ETONE_SYS_PASSWORD" > /dev/null 2>&1 \
        || { echo "start-servers: could not register 99999" >&2; exit 1; }
}

backend_running() { bpid="$(alive "$ETONE_PID_FILE" etone.server.Main)" && backend_answers; }

start_backend() {
    if port_open "$ETONE_PORT"; then
        echo "start-servers: port $ETONE_PORT is taken by another program" >&2
        exit 1
    fi
    rm -rf "$CLASSES"
    mkdir -p "$CLASSES" "$ETONE_DATA_DIR"
    javac -encoding UTF-8 -d "$CLASSES" "$ROOT"/stubs/server/etone/server/*.java
    setsid nohup java -Djava.awt.headless=true -cp "$CLASSES" etone.server.Main "$ROOT/stubs/server/data.txt" \
        > "$ETONE_DATA_DIR/server.log" 2>&1 < /dev/null &
    wait_for "backend (see $ETONE_DATA_DIR/server.log)" backend_answers
    echo "backend started (pid $(cat "$ETONE_PID_FILE")) on http://127.0.0.1:$ETONE_PORT/MARS-INTERFACE/"
}

stop_all() {
    stop_one "$ETONE_PID_FILE" etone.server.Main backend
    stop_one "$PROSODY_PID" prosody.cfg.lua prosody
}

case "${1:-start}" in
    start)
        if backend_running; then
            start_prosody
            echo "backend already running (pid $bpid) on http://127.0.0.1:$ETONE_PORT/MARS-INTERFACE/"
        else
            stop_all; start_prosody fresh; start_backend
        fi ;;
    restart) stop_all; start_prosody fresh; start_backend ;;
    stop) stop_all ;;
    status)
        echo "prosody: $(alive "$PROSODY_PID" prosody.cfg.lua || echo 'not running')"
        echo "backend: $(alive "$ETONE_PID_FILE" etone.server.Main || echo 'not running')" ;;
    *) echo "usage: $0 [start|restart|stop|status]" >&2; exit 2 ;;
esac
