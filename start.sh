#!/usr/bin/env bash
# Starts the backend and chat replacements, then the app under Robolectric from its launcher intent;
# prints the screen it shows (activity, visible texts) and saves a screenshot to target/screen.png.
set -euo pipefail
cd "$(dirname "$0")"
bash stubs/start-servers.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
