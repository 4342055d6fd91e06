#!/usr/bin/env bash
# PLACEHOLDER until the backend stand-in lands (issue 4).
exit 0
