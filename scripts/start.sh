#!/usr/bin/env bash
# Start command: starts the backend stand-in, then boots the app under Robolectric from its manifest
# (LauncherApplication, then the launcher activity HomeActivity and the screen it opens), prints the
# first screen's texts and writes a screenshot PNG (native graphics).
#   bash scripts/start.sh [screenshot.png] [launches]     (launches=2: the app opened a second time)
# Environment: BUILD_DIR (default target), M2_REPO (default ~/.m2/repository).
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=$(realpath -m "${1:-target/start/first-screen.png}")
LAUNCHES=${2:-1}
REPO=${M2_REPO:-$HOME/.m2/repository}
BUILD_DIR=$(realpath -m "${BUILD_DIR:-target}")
bash stubs/server/start.sh "$PWD/target/server" "$REPO"
mvn -B -o -q test -Dbuild.dir="$BUILD_DIR" -Dmaven.repo.local="$REPO" -Dtest=StartApp \
    -Dsurefire.failIfNoSpecifiedTests=false -Dstart.screenshot="$OUT" -Dstart.launches="$LAUNCHES"
