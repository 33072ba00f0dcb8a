#!/bin/bash
# Stops the servers started by stubs/start-servers.sh (same settings).
exec "$(dirname "${BASH_SOURCE[0]}")/start-servers.sh" stop
