#!/usr/bin/env bash
# Starts the app under Robolectric against the stand-in server of stubs/server, on this machine.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8085}
java stubs/server/StandInServer.java "$port" &
server=$!
trap 'kill $server' EXIT
base=http://127.0.0.1:$port
mvn -B -q test -Dtest=AppMain -Dsurefire.failIfNoSpecifiedTests=false \
  -Dapi.base.url=$base/wp-json/ -Droute.api.url=$base/route -Dmatch.location.url=$base/match-location
